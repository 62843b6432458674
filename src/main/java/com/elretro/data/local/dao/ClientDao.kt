/*
 * Room access to client rows: one write that replaces on a key conflict, and one read by id.
 */
package com.elretro.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elretro.data.local.entity.ClientEntity

@Dao
interface ClientDao {
    /** Insère (id 0) ou remplace ; renvoie l'id de la ligne. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(client: ClientEntity): Long

    /**
     * Returns null when no client has that id.
     */
    @Query("SELECT * FROM clients WHERE id = :id")
    suspend fun get(id: Long): ClientEntity?
}
