package com.elretro.core.pdf

import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.data.local.entity.InvoiceStatus
import com.elretro.data.local.relation.InvoiceWithDetails
import com.elretro.data.local.relation.QuoteWithDetails

/**
 * Présente un devis sous forme de facture brouillon pour le moteur de PDF.
 */
fun QuoteWithDetails.asInvoiceForPdf(): InvoiceWithDetails = InvoiceWithDetails(
    invoice = InvoiceEntity(
        id = quote.id,
        number = quote.number,
        clientId = quote.clientId,
        issueDate = quote.issueDate,
        dueDate = quote.validUntil,
        totalHtCents = quote.totalHtCents,
        totalVatCents = quote.totalVatCents,
        totalTtcCents = quote.totalTtcCents,
        currency = quote.currency,
        pdfPath = null,
        status = InvoiceStatus.DRAFT,
        issuerName = quote.companyManagerAtIssue ?: "",
        comment = quote.comment,
        companyNameAtIssue = quote.companyNameAtIssue,
        companySirenAtIssue = quote.companySirenAtIssue,
        companyAddressAtIssue = quote.companyAddressAtIssue,
        companyPostalAtIssue = quote.companyPostalAtIssue,
        companyCityAtIssue = quote.companyCityAtIssue,
        companyVatNumberAtIssue = quote.companyVatNumberAtIssue,
        companyManagerAtIssue = quote.companyManagerAtIssue,
        taxOptedOutAtIssue = quote.taxOptedOutAtIssue,
        clientSiretAtIssue = quote.clientSiretAtIssue,
    ),
    client = client,
    lines = lines.map { l ->
        InvoiceLineEntity(
            invoiceId = quote.id,
            description = l.description,
            extraNote = l.extraNote,
            quantityMilliUnits = l.quantityMilliUnits,
            unitPriceHtCents = l.unitPriceHtCents,
            vatRateBp = l.vatRateBp,
            lineHtCents = l.lineHtCents,
            lineVatCents = l.lineVatCents,
            lineTtcCents = l.lineTtcCents,
            position = l.position,
        )
    },
)

class InvoicePdfGenerator(private val context: android.content.Context) {
    fun generate(inv: InvoiceWithDetails, profile: com.elretro.core.country.CountryProfile): java.io.File = TODO()
}
