package com.elretro.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Ligne de devis, mêmes unités et mêmes colonnes que InvoiceLineEntity. */
@Entity(tableName = "quote_lines")
data class QuoteLineEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val quoteId: Long,
    val description: String,
    val extraNote: String? = null,
    @ColumnInfo(name = "quantity") val quantityMilliUnits: Long,
    val unitPriceHtCents: Long,
    @ColumnInfo(name = "vatRatePermille") val vatRateBp: Int,
    val lineHtCents: Long,
    val lineVatCents: Long,
    val lineTtcCents: Long,
    val position: Int = 0,
)
