package com.elretro.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Facture ou avoir. Montants en centimes ; les champs *AtIssue figent l'entreprise au moment de
 * l'émission (InvoiceRepository.issue les remplit).
 */
@Entity(tableName = "invoices")
data class InvoiceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val number: Int = 0,
    val clientId: Long,
    val issueDate: Long,
    val dueDate: Long,
    val deliveryDate: Long? = null,
    val totalHtCents: Long,
    val totalVatCents: Long,
    val totalTtcCents: Long,
    val discountCents: Long = 0,
    val currency: String = "EUR",
    val paymentMethod: PaymentMethod = PaymentMethod.TRANSFER,
    val paymentDate: Long? = null,
    val paymentReference: String? = null,
    val paymentNote: String? = null,
    val status: InvoiceStatus = InvoiceStatus.ISSUED,
    val issuerName: String = "",
    val pdfPath: String? = null,
    val type: InvoiceType = InvoiceType.INVOICE,
    val linkedInvoiceId: Long? = null,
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
    val operationCategoryAtIssue: OperationCategory? = null,
    val vatOnDebitsAtIssue: Boolean? = null,
    val createdAt: Long = 0,
)
