package com.elretro.data.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity

/** Une facture avec son client et ses lignes (lignes dans l'ordre de lecture, voir InvoiceRepository). */
data class InvoiceWithDetails(
    @Embedded val invoice: InvoiceEntity,
    @Relation(parentColumn = "clientId", entityColumn = "id") val client: ClientEntity,
    @Relation(parentColumn = "id", entityColumn = "invoiceId") val lines: List<InvoiceLineEntity>,
)
