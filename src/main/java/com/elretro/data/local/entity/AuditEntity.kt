package com.elretro.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Maillon de la chaîne anti-fraude : une ligne par facture émise, hash SHA-256 chaîné. */
@Entity(tableName = "audit_chain")
data class AuditEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val invoiceId: Long,
    val number: Int,
    val hash: String,
    val previousHash: String,
    val createdAt: Long,
)
