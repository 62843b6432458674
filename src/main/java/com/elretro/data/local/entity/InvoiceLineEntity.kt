package com.elretro.data.local.entity

/**
 * Money is held as whole cents and quantity as milli-units, so 1500 means 1.5 units.
 */
data class InvoiceLineEntity(
    val id: Long = 0,
    val invoiceId: Long,
    val description: String,
    val extraNote: String? = null,
    val quantityMilliUnits: Long,      // milli-units
    val unitPriceHtCents: Long,
    val vatRateBp: Int,                // basis points
    val lineHtCents: Long,
    val lineVatCents: Long,
    val lineTtcCents: Long,
    val position: Int = 0
)
