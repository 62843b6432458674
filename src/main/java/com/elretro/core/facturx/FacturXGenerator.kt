/*
 * Builds one Factur-X XML document for an invoice or credit note as a single string, then writes
 * it to a file named after the document kind and number. Local helper functions format amounts,
 * rates, quantities and dates and escape free text. The builder then writes the context and
 * header, one trade line per invoice line in position order, the seller and buyer parties, one tax
 * block per VAT rate, the payment due date and the header totals. Line values come from the line
 * rows and header totals from the invoice's stored totals. Seller data comes from the *AtIssue
 * snapshot, while the buyer name and address come from the client row.
 */
package com.elretro.core.facturx

import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.local.relation.InvoiceWithDetails
import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Écrit une facture (ou un avoir) en XML Factur-X : Cross Industry Invoice UN/CEFACT D16B, profil
 * BASIC (lignes, ventilation de TVA par taux, totaux). Vendeur et acheteur viennent de l'instantané
 * pris à l'émission. Un avoir (TypeCode 381) porte des montants positifs, comme le veut la norme.
 */
class FacturXGenerator {

    /**
     * Builds the whole XML in memory, then creates outDir if needed and writes the file, replacing
     * any earlier file with the same name. Returns that file.
     */
    fun generate(inv: InvoiceWithDetails, outDir: File): File {
        val i = inv.invoice
        // Only CREDIT_NOTE changes the type code, the file prefix and the sign handling in amt.
        val credit = i.type == InvoiceType.CREDIT_NOTE
        // Turns cents into a two-decimal string: 12345 gives "123.45". On a credit note the
        // absolute value is used, so -500 gives "5.00". On an invoice a negative value keeps its
        // minus sign.
        fun amt(cents: Long) = BigDecimal.valueOf(if (credit) abs(cents) else cents, 2).toPlainString()
        // Null becomes empty. & is replaced first so that the entities added by the later
        // replacements are not escaped a second time. Every free-text field goes through this.
        fun esc(s: String?) = s.orEmpty().replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;")
        // Format 102 is yyyyMMdd. The calendar day follows the device's default time zone, and
        // Locale.ROOT keeps the digits ASCII.
        fun date(millis: Long) = "<udt:DateTimeString format=\"102\">" +
            SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Date(millis)) + "</udt:DateTimeString>"
        // Converts basis points to a percent: 2000 gives "20.00", 550 gives "5.50" and 0 gives
        // "0.00".
        fun rate(bp: Int) = BigDecimal.valueOf(bp.toLong(), 2).toPlainString()
        // Franchise en base (art. 293 B) ou taux nul : catégorie E (exonérée), sinon S.
        fun category(bp: Int) = if (i.taxOptedOutAtIssue == true || bp == 0) "E" else "S"
        // The snapshot keeps no country: the currency tells the profile (USD for the US one).
        val country = if (i.currency == "USD") "US" else "FR"
        // Seller and buyer addresses both get the same country code.
        fun address(postal: String?, line: String?, city: String?) = "<ram:PostalTradeAddress>" +
            "<ram:PostcodeCode>${esc(postal)}</ram:PostcodeCode><ram:LineOne>${esc(line)}</ram:LineOne>" +
            "<ram:CityName>${esc(city)}</ram:CityName><ram:CountryID>$country</ram:CountryID></ram:PostalTradeAddress>"

        val xml = buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
            append("<rsm:CrossIndustryInvoice xmlns:rsm=\"urn:un:unece:uncefact:data:standard:CrossIndustryInvoice:100\"")
            append(" xmlns:ram=\"urn:un:unece:uncefact:data:standard:ReusableAggregateBusinessInformationEntity:100\"")
            append(" xmlns:udt=\"urn:un:unece:uncefact:data:standard:UnqualifiedDataType:100\">\n")
            append("<rsm:ExchangedDocumentContext><ram:GuidelineSpecifiedDocumentContextParameter>")
            append("<ram:ID>urn:cen.eu:en16931:2017#compliant#urn:factur-x.eu:1p0:basic</ram:ID>")
            append("</ram:GuidelineSpecifiedDocumentContextParameter></rsm:ExchangedDocumentContext>\n")
            append("<rsm:ExchangedDocument><ram:ID>${i.number}</ram:ID>")
            append("<ram:TypeCode>${if (credit) "381" else "380"}</ram:TypeCode>")
            append("<ram:IssueDateTime>${date(i.issueDate)}</ram:IssueDateTime>")
            if (!i.comment.isNullOrBlank()) {
                append("<ram:IncludedNote><ram:Content>${esc(i.comment)}</ram:Content></ram:IncludedNote>")
            }
            append("</rsm:ExchangedDocument>\n<rsm:SupplyChainTradeTransaction>\n")
            // Lines are written in position order and renumbered from 1, so positions 0, 2 and 5
            // become LineID 1, 2 and 3.
            inv.lines.sortedBy { it.position }.forEachIndexed { n, l ->
                append("<ram:IncludedSupplyChainTradeLineItem>")
                append("<ram:AssociatedDocumentLineDocument><ram:LineID>${n + 1}</ram:LineID></ram:AssociatedDocumentLineDocument>")
                append("<ram:SpecifiedTradeProduct><ram:Name>${esc(l.description)}</ram:Name></ram:SpecifiedTradeProduct>")
                append("<ram:SpecifiedLineTradeAgreement><ram:NetPriceProductTradePrice>")
                append("<ram:ChargeAmount>${amt(l.unitPriceHtCents)}</ram:ChargeAmount>")
                append("</ram:NetPriceProductTradePrice></ram:SpecifiedLineTradeAgreement>")
                // Milli-units become three decimals and are always unsigned: -1500 gives "1.500".
                // Unit code C62 is written on every line.
                val qty = BigDecimal.valueOf(abs(l.quantityMilliUnits), 3).toPlainString()
                append("<ram:SpecifiedLineTradeDelivery><ram:BilledQuantity unitCode=\"C62\">$qty</ram:BilledQuantity></ram:SpecifiedLineTradeDelivery>")
                append("<ram:SpecifiedLineTradeSettlement><ram:ApplicableTradeTax><ram:TypeCode>VAT</ram:TypeCode>")
                append("<ram:CategoryCode>${category(l.vatRateBp)}</ram:CategoryCode>")
                append("<ram:RateApplicablePercent>${rate(l.vatRateBp)}</ram:RateApplicablePercent></ram:ApplicableTradeTax>")
                append("<ram:SpecifiedTradeSettlementLineMonetarySummation><ram:LineTotalAmount>${amt(l.lineHtCents)}</ram:LineTotalAmount>")
                append("</ram:SpecifiedTradeSettlementLineMonetarySummation></ram:SpecifiedLineTradeSettlement>")
                append("</ram:IncludedSupplyChainTradeLineItem>\n")
            }
            append("<ram:ApplicableHeaderTradeAgreement>\n<ram:SellerTradeParty><ram:Name>${esc(i.companyNameAtIssue)}</ram:Name>")
            if (!i.companySirenAtIssue.isNullOrBlank()) {
                append("<ram:SpecifiedLegalOrganization><ram:ID schemeID=\"0002\">${esc(i.companySirenAtIssue)}</ram:ID></ram:SpecifiedLegalOrganization>")
            }
            append(address(i.companyPostalAtIssue, i.companyAddressAtIssue, i.companyCityAtIssue))
            if (!i.companyVatNumberAtIssue.isNullOrBlank()) {
                append("<ram:SpecifiedTaxRegistration><ram:ID schemeID=\"VA\">${esc(i.companyVatNumberAtIssue)}</ram:ID></ram:SpecifiedTaxRegistration>")
            }
            // Buyer name and address are read from the current client row, not from a snapshot;
            // only the buyer SIRET is frozen at issue.
            append("</ram:SellerTradeParty>\n<ram:BuyerTradeParty><ram:Name>${esc(inv.client.name)}</ram:Name>")
            if (!i.clientSiretAtIssue.isNullOrBlank()) {
                append("<ram:SpecifiedLegalOrganization><ram:ID schemeID=\"0009\">${esc(i.clientSiretAtIssue)}</ram:ID></ram:SpecifiedLegalOrganization>")
            }
            append(address(inv.client.postalCode, inv.client.addressLine, inv.client.city))
            append("</ram:BuyerTradeParty>\n</ram:ApplicableHeaderTradeAgreement>\n<ram:ApplicableHeaderTradeDelivery/>\n")
            append("<ram:ApplicableHeaderTradeSettlement><ram:InvoiceCurrencyCode>${esc(i.currency)}</ram:InvoiceCurrencyCode>\n")
            // Writes one tax block per distinct rate, highest rate first. Lines at 2000, 550 and
            // 2000 bp give a 20.00 block summing two lines, then a 5.50 block.
            inv.lines.groupBy { it.vatRateBp }.toSortedMap(reverseOrder()).forEach { (bp, lines) ->
                append("<ram:ApplicableTradeTax><ram:CalculatedAmount>${amt(lines.sumOf { it.lineVatCents })}</ram:CalculatedAmount>")
                append("<ram:TypeCode>VAT</ram:TypeCode>")
                // When the opt-out flag is set, every rate block carries the same exemption text.
                if (i.taxOptedOutAtIssue == true) {
                    append("<ram:ExemptionReason>TVA non applicable, art. 293 B du CGI</ram:ExemptionReason>")
                }
                append("<ram:BasisAmount>${amt(lines.sumOf { it.lineHtCents })}</ram:BasisAmount>")
                append("<ram:CategoryCode>${category(bp)}</ram:CategoryCode>")
                append("<ram:RateApplicablePercent>${rate(bp)}</ram:RateApplicablePercent></ram:ApplicableTradeTax>\n")
            }
            append("<ram:SpecifiedTradePaymentTerms><ram:DueDateDateTime>${date(i.dueDate)}</ram:DueDateDateTime></ram:SpecifiedTradePaymentTerms>\n")
            append("<ram:SpecifiedTradeSettlementHeaderMonetarySummation>")
            // LineTotalAmount is the sum of the line nets, while the tax basis and the totals
            // below come from the invoice's stored totals. The two differ whenever the stored
            // totals are not the plain sum of the lines.
            append("<ram:LineTotalAmount>${amt(inv.lines.sumOf { it.lineHtCents })}</ram:LineTotalAmount>")
            append("<ram:TaxBasisTotalAmount>${amt(i.totalHtCents)}</ram:TaxBasisTotalAmount>")
            append("<ram:TaxTotalAmount currencyID=\"${esc(i.currency)}\">${amt(i.totalVatCents)}</ram:TaxTotalAmount>")
            append("<ram:GrandTotalAmount>${amt(i.totalTtcCents)}</ram:GrandTotalAmount>")
            // The amount due equals the grand total; no prepaid amount is written.
            append("<ram:DuePayableAmount>${amt(i.totalTtcCents)}</ram:DuePayableAmount>")
            append("</ram:SpecifiedTradeSettlementHeaderMonetarySummation>\n</ram:ApplicableHeaderTradeSettlement>\n")
            append("</rsm:SupplyChainTradeTransaction>\n</rsm:CrossIndustryInvoice>\n")
        }
        // Creates missing folders. Its result is not checked, so a failure only shows up when the
        // file is written.
        outDir.mkdirs()
        val prefix = if (credit) "avoir" else "facture"
        // Invoice number 42 gives facture-42-facturx.xml, and a credit note numbered 43 gives
        // avoir-43-facturx.xml. Kotlin's writeText encodes UTF-8, which matches the XML
        // declaration.
        return File(outDir, "$prefix-${i.number}-facturx.xml").apply { writeText(xml) }
    }
}
