/*
 * Room table row for one invoice line. Quantity, unit price and rate are stored as whole numbers,
 * and the line totals are stored beside them rather than computed here.
 */
package com.elretro.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert. quantityMilliUnits and vatRateBp are stored
 * under the differently named columns quantity and vatRatePermille.
 */
@Entity(tableName = "invoice_lines")
data class InvoiceLineEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val invoiceId: Long,
    val description: String,
    val extraNote: String? = null,
    @ColumnInfo(name = "quantity") val quantityMilliUnits: Long,      // milli-units
    val unitPriceHtCents: Long,
    @ColumnInfo(name = "vatRatePermille") val vatRateBp: Int,                // basis points
    val lineHtCents: Long,
    val lineVatCents: Long,
    val lineTtcCents: Long,
    val position: Int = 0
)
