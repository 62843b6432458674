package com.elretro.data.local.dao

/** Totaux d'une période pour un taux (InvoiceDao.vatBreakdown). */
data class VatRateBreakdown(
    val rateBp: Int,
    val htCents: Long,
    val vatCents: Long,
    val ttcCents: Long,
)
