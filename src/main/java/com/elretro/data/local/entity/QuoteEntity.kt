package com.elretro.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Devis : numérotation propre (nextQuoteNumber) ; convertedInvoiceId une fois converti. */
@Entity(tableName = "quotes")
data class QuoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val number: Int = 0,
    val clientId: Long,
    val issueDate: Long,
    val validUntil: Long,
    val totalHtCents: Long,
    val totalVatCents: Long,
    val totalTtcCents: Long,
    val currency: String = "EUR",
    val comment: String? = null,
    val companyNameAtIssue: String? = null,
    val companySirenAtIssue: String? = null,
    val companyAddressAtIssue: String? = null,
    val companyPostalAtIssue: String? = null,
    val companyCityAtIssue: String? = null,
    val companyVatNumberAtIssue: String? = null,
    val companyManagerAtIssue: String? = null,
    val taxOptedOutAtIssue: Boolean? = null,
    val clientSiretAtIssue: String? = null,
    val deliveryAddress: String? = null,
    val paymentMethod: PaymentMethod = PaymentMethod.TRANSFER,
    val convertedInvoiceId: Long? = null,
    val createdAt: Long = 0,
)
