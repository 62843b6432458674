package com.elretro.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Article du catalogue ; priceCents est le prix unitaire HT. */
@Entity(tableName = "products")
data class ProductEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val label: String,
    val priceCents: Long,
    val active: Boolean = true,
    val hasService: Boolean = false,
    val serviceNote: String? = null,
)
