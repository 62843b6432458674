/*
 * Room access to the product catalogue: a live list sorted by label and an insert-or-replace
 * write.
 */
package com.elretro.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elretro.data.local.entity.ProductEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {
    /**
     * NOCASE ignores ASCII case when sorting, so "bague" sorts before "Bracelet".
     */
    @Query("SELECT * FROM products ORDER BY label COLLATE NOCASE")
    fun observeAll(): Flow<List<ProductEntity>>

    /**
     * A product with an existing id replaces that row; with id 0 a new id is assigned and
     * returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(product: ProductEntity): Long
}
