/*
 * Client row in the clients table. Only name is required, and the default id 0 lets Room assign a
 * new key on insert.
 */
package com.elretro.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * createdAt defaults to the moment the object is built, not the moment it is saved.
 */
@Entity(tableName = "clients")
data class ClientEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val phone: String? = null,
    val email: String? = null,
    val addressLine: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val siret: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
)
