/*
 * Draws an invoice, credit note or quote onto A4 pages and writes the result to a PDF file. A
 * quote reaches `generate` as a draft invoice built by `asInvoiceForPdf`, and `labelRes` supplies
 * the payment-method label. `generate` mostly prints values frozen on the invoice at issue, and
 * reads the current company row and, for a credit note, its source invoice. The helpers `text` and
 * `room` share the current page and the vertical cursor `y`, so nearly all drawing advances `y`
 * and may spill onto a new page. The page must be finished before the document is written and
 * closed.
 */
package com.elretro.core.pdf

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.elretro.R
import com.elretro.core.country.CountryProfile
import com.elretro.core.money.Quantity
import com.elretro.core.money.TaxRate
import com.elretro.data.local.dao.CompanyDao
import com.elretro.data.local.dao.InvoiceDao
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.data.local.entity.InvoiceStatus
import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.local.entity.OperationCategory
import com.elretro.data.local.entity.PaymentMethod
import com.elretro.data.local.relation.InvoiceWithDetails
import com.elretro.data.local.relation.QuoteWithDetails
import java.io.File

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
        deliveryAddress = quote.deliveryAddress,
        paymentMethod = quote.paymentMethod,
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

/** Libellé d'un moyen de paiement (formulaire de création, PDF). */
val PaymentMethod.labelRes: Int
    get() = when (this) {
        // This `when` is an expression without `else`, so Kotlin requires a branch for every
        // `PaymentMethod` constant, and a new constant will not compile until it gets a label
        // here.
        PaymentMethod.CHECK -> R.string.create_payment_check
        PaymentMethod.CASH -> R.string.create_payment_cash
        PaymentMethod.TRANSFER -> R.string.create_payment_transfer
        PaymentMethod.CARD -> R.string.create_payment_card
        PaymentMethod.OTHER -> R.string.create_payment_other
    }

/**
 * Dessine une facture, un avoir ou un devis (statut DRAFT, voir asInvoiceForPdf) sur des pages A4
 * de PdfDocument et l'écrit sous filesDir/pdf/, d'où le FileProvider le partage.
 */
class InvoicePdfGenerator(
    private val context: Context,
    private val companyDao: CompanyDao,
    private val invoiceDao: InvoiceDao,
) {

    /**
     * Returns the written file, whose name is built from the document kind and the invoice number.
     */
    suspend fun generate(inv: InvoiceWithDetails, profile: CountryProfile): File {
        val i = inv.invoice
        // The quote layout is chosen from DRAFT status alone, so a draft invoice also gets the
        // quote title, the validity label, the "devis" file name and no paid stamp.
        val quote = i.status == InvoiceStatus.DRAFT
        val credit = i.type == InvoiceType.CREDIT_NOTE
        // Only an explicit `true` switches to the tax-exempt layout; a null snapshot prints the
        // VAT columns.
        val exempt = i.taxOptedOutAtIssue == true
        // A non-blank client SIRET frozen at issue marks a business client, which adds the SIRET
        // line and both B2B footer mentions.
        val b2b = !i.clientSiretAtIssue.isNullOrBlank()
        // Ni le téléphone de l'entreprise ni la facture d'origine d'un avoir ne sont figés dans la facture.
        val company = companyDao.get()
        // Stays null when the invoice has no link or the lookup finds nothing, and the credit-note
        // reference line is then skipped.
        val source = i.linkedInvoiceId?.let { invoiceDao.get(it) }
        fun str(id: Int, vararg args: Any): String = context.getString(id, *args)
        fun money(cents: Long) = profile.formatMoney(cents)
        fun date(millis: Long) = profile.formatDate(millis)
        // For example, 550 bp in a French locale gives "5,5 %", because 550 / 100 = 5 and 550 %
        // 100 = 50, which is trimmed to "5".
        fun percent(rateBp: Int) = TaxRate.formatPercent(rateBp, profile.locale) + " %"

        val normal = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 9f }
        // The copy constructor carries anti-aliasing and the 9 pt size into every derived paint
        // unless the paint overrides them.
        val bold = Paint(normal).apply { typeface = Typeface.DEFAULT_BOLD }
        val small = Paint(normal).apply { textSize = 7.5f; color = Color.DKGRAY }
        val big = Paint(bold).apply { textSize = 18f; textAlign = Paint.Align.RIGHT }
        val right = Paint(normal).apply { textAlign = Paint.Align.RIGHT }
        val rightBold = Paint(bold).apply { textAlign = Paint.Align.RIGHT }

        val doc = PdfDocument()
        var page = doc.startPage(PdfDocument.PageInfo.Builder(WIDTH, HEIGHT, 1).create())
        // `y` is the top of the next line, in points from the top of the page; the baseline is
        // drawn at `y` plus the text size.
        var y = MARGIN
        // Passe à une nouvelle page s'il ne reste pas la hauteur demandée.
        fun room(height: Float) {
            // Content stops 60 pt above the bottom, at 782, which leaves the band where the
            // manager footer goes. With `y` at 770, a 12.6 pt line ends at 782.6, so it moves to a
            // new page.
            if (y + height <= HEIGHT - 60f) return
            doc.finishPage(page)
            // The new page's number is the count of pages already in the document plus one.
            page = doc.startPage(PdfDocument.PageInfo.Builder(WIDTH, HEIGHT, doc.pages.size + 1).create())
            y = MARGIN
        }
        // Texte coupé aux mots sur la largeur donnée (x est le bord droit pour une peinture alignée à droite).
        fun text(t: String, p: Paint, x: Float = MARGIN, width: Float = WIDTH - 2 * MARGIN) {
            // Each line takes 1.4 × the text size. An empty paragraph still moves `y` down one
            // line, and a word wider than `width` is drawn whole on its own line.
            for (para in t.split('\n')) {
                var line = ""
                for (word in para.split(' ')) {
                    val next = if (line.isEmpty()) word else "$line $word"
                    if (line.isNotEmpty() && p.measureText(next) > width) {
                        room(p.textSize * 1.4f)
                        page.canvas.drawText(line, x, y + p.textSize, p)
                        y += p.textSize * 1.4f
                        line = word
                    } else line = next
                }
                room(p.textSize * 1.4f)
                page.canvas.drawText(line, x, y + p.textSize, p)
                y += p.textSize * 1.4f
            }
        }

        // En-tête : émetteur à gauche, titre et dates à droite.
        text(i.companyNameAtIssue.orEmpty(), Paint(bold).apply { textSize = 12f }, width = 260f)
        listOfNotNull(
            i.companyAddressAtIssue,
            "${i.companyPostalAtIssue.orEmpty()} ${i.companyCityAtIssue.orEmpty()}",
            i.companySirenAtIssue?.takeIf { it.isNotBlank() }?.let { "${profile.legalIdLabel} $it" },
            i.companyVatNumberAtIssue?.takeIf { it.isNotBlank() }?.let { str(R.string.pdf_vat_number, it) },
            company?.phone?.takeIf { it.isNotBlank() }?.let { str(R.string.pdf_contact_phone_prefix) + it },
        ).filter { it.isNotBlank() }.forEach { text(it, normal, width = 260f) }
        // Keeps the bottom of the issuer column and goes back to the top, so the title block on
        // the right shares the same rows; the lower of the two bottoms is used afterwards.
        val issuerBottom = y
        y = MARGIN
        val title = when {
            quote -> R.string.pdf_title_quote
            credit -> R.string.pdf_title_credit
            else -> R.string.pdf_title_invoice
        }
        text(str(title, i.number), big, WIDTH - MARGIN)
        y += 4f
        // Quotes and credit notes use the `_m` variant of the "issued on" string and invoices the
        // `_f` variant.
        text(str(if (quote || credit) R.string.pdf_issued_on_m else R.string.pdf_issued_on_f, date(i.issueDate)), right, WIDTH - MARGIN)
        y += 6f
        // `listOfNotNull` removes the delivery-date row when no delivery date is set.
        listOfNotNull(
            R.string.pdf_meta_issue_date to date(i.issueDate),
            (if (quote) R.string.pdf_meta_valid_until else R.string.pdf_meta_due_date) to date(i.dueDate),
            i.deliveryDate?.let { R.string.pdf_meta_delivery_date to date(it) },
            R.string.pdf_meta_payment_method to str(i.paymentMethod.labelRes),
        ).forEach { (label, value) ->
            val top = y
            // The label is left-aligned at x = 360, then `y` goes back so the value is
            // right-aligned on the same row.
            text(str(label), small, 360f)
            y = top
            text(value, right, WIDTH - MARGIN)
        }
        y = maxOf(y, issuerBottom) + 16f

        // Client, à droite.
        val cx = 320f
        // The client block runs from x = 320 to the right margin: 595 − 40 − 320 = 235 pt.
        val cw = WIDTH - MARGIN - cx
        text(str(R.string.pdf_billed_to), small, cx, cw)
        text(inv.client.name, bold, cx, cw)
        val c = inv.client
        listOfNotNull(
            c.addressLine,
            listOfNotNull(c.postalCode, c.city).joinToString(" "),
            i.clientSiretAtIssue?.takeIf { b2b }?.let { str(R.string.pdf_client_siret, it) },
        ).filter { it.isNotBlank() }.forEach { text(it, normal, cx, cw) }
        i.deliveryAddress?.takeIf { it.isNotBlank() }?.let {
            y += 4f
            text(str(R.string.pdf_delivery_address), small, cx, cw)
            text(it, normal, cx, cw)
        }
        y += 12f
        // Appears only for a credit note whose source invoice was found.
        if (credit && source != null) {
            text(str(R.string.pdf_credit_reference, source.number) + str(R.string.pdf_credit_reference_date_suffix, date(source.issueDate)), bold)
            y += 6f
        }

        // Tableau des lignes : désignation, quantité, TVA, PU HT, total TTC ; en franchise PU et total.
        val cols = if (exempt) floatArrayOf(390f, 475f, WIDTH - MARGIN) else floatArrayOf(350f, 400f, 475f, WIDTH - MARGIN)
        // The header list must be as long as `cols`: three entries in exempt mode and four
        // otherwise.
        val headers = if (exempt) listOf(R.string.pdf_col_qty, R.string.pdf_col_unit, R.string.pdf_col_total)
        else listOf(R.string.pdf_col_qty, R.string.pdf_col_vat, R.string.pdf_col_unit_ht, R.string.pdf_col_total_ttc)
        val fill = Paint().apply { color = Color.rgb(235, 235, 235) }
        room(40f)
        // A grey band 16 pt high is painted behind the header row before its text.
        page.canvas.drawRect(MARGIN, y, WIDTH - MARGIN, y + 16f, fill)
        y += 3f
        val headTop = y
        text(str(R.string.pdf_col_description), bold)
        // Each header goes back to `headTop` so all of them sit on one row.
        headers.forEachIndexed { k, id -> y = headTop; text(str(id), rightBold, cols[k]) }
        y += 4f
        val descWidth = cols[0] - MARGIN - 50f
        for (l in inv.lines.sortedBy { it.position }) {
            room(30f)
            val top = y
            // In exempt mode the rate cell is null and `listOfNotNull` drops it, so the three
            // remaining cells match the three columns.
            val cells = listOfNotNull(
                Quantity.format(l.quantityMilliUnits, profile.locale),
                percent(l.vatRateBp).takeIf { !exempt },
                money(l.unitPriceHtCents), money(l.lineTtcCents),
            )
            // The cells are drawn first and the description last, so `y` ends below the
            // description and its note.
            cells.forEachIndexed { k, t -> y = top; text(t, right, cols[k]) }
            y = top
            text(l.description, normal, width = descWidth)
            l.extraNote?.takeIf { it.isNotBlank() }?.let { text(it, small, width = descWidth) }
            y += 3f
            // Uses the same light grey paint as the header band for the row separator.
            page.canvas.drawLine(MARGIN, y, WIDTH - MARGIN, y, fill)
            y += 3f
        }

        // Totaux.
        y += 8f
        room(60f)
        // TVA par taux, comme le veut la mention des taux appliqués.
        val totals = if (exempt) listOf(str(R.string.pdf_totals_total) to i.totalTtcCents)
        else listOf(str(R.string.pdf_totals_ht) to i.totalHtCents) +
            inv.lines.groupBy { it.vatRateBp }.toSortedMap(reverseOrder()).map { (rate, lines) ->
                str(R.string.pdf_totals_vat, percent(rate)) to lines.sumOf { it.lineVatCents }
            }.ifEmpty { listOf(profile.taxLabel to i.totalVatCents) } + (str(R.string.pdf_totals_total_ttc) to i.totalTtcCents)
        val stampTop = y
        // A credit note gets an extra "to refund" row holding the negated TTC total.
        for ((label, cents) in totals + listOfNotNull((str(R.string.pdf_totals_to_refund) to -i.totalTtcCents).takeIf { credit })) {
            val top = y
            text(label, bold, 380f)
            y = top
            text(money(cents), rightBold, WIDTH - MARGIN)
        }
        // Tampon d'une facture payée (avoir remboursé) : statut PAID ou paiement encaissé à l'émission.
        val paid = !quote && (i.status == InvoiceStatus.PAID || i.paymentDate != null)
        (if (credit) R.string.pdf_refunded_stamp else R.string.pdf_paid_stamp).takeIf { paid }?.let {
            val red = Paint(bold).apply { color = Color.rgb(200, 30, 30); textSize = 22f; style = Paint.Style.STROKE }
            val label = str(it)
            val w = red.measureText(label)
            page.canvas.save()
            // The stamp is turned −12° around (180, stampTop + 20), and its frame is centred on x
            // = 180 with 10 pt of padding on each side. `save` and `restore` keep the rotation
            // from affecting later drawing.
            page.canvas.rotate(-12f, 180f, stampTop + 20f)
            page.canvas.drawRect(170f - w / 2, stampTop + 2f, 190f + w / 2, stampTop + 34f, red)
            // A fill copy of the red paint makes the lettering solid while the frame stays a
            // stroke.
            page.canvas.drawText(label, 180f - w / 2, stampTop + 26f, Paint(red).apply { style = Paint.Style.FILL })
            page.canvas.restore()
        }
        y += 14f

        i.comment?.takeIf { it.isNotBlank() }?.let {
            text(str(R.string.pdf_comment), bold)
            text(it, normal)
            y += 10f
        }

        // Mentions légales.
        val category = when (i.operationCategoryAtIssue ?: company?.operationCategory) {
            OperationCategory.GOODS -> R.string.pdf_category_goods
            OperationCategory.MIXED -> R.string.pdf_category_mixed
            OperationCategory.SERVICES, null -> R.string.pdf_category_services
        }
        listOfNotNull(
            str(category),
            str(R.string.pdf_vat_on_debits).takeIf { (i.vatOnDebitsAtIssue ?: company?.vatOnDebits) == true },
            str(R.string.pdf_b2b_penalties).takeIf { b2b },
            str(R.string.pdf_b2b_recovery).takeIf { b2b },
            str(R.string.pdf_escompte),
            profile.footerMention(exempt),
        ).filter { it.isNotBlank() }.forEach { text(it, small) }
        i.companyManagerAtIssue?.takeIf { it.isNotBlank() }?.let {
            val center = Paint(small).apply { textAlign = Paint.Align.CENTER }
            // Drawn at a fixed HEIGHT − 30, below the 782 limit kept by `room`, and only on the
            // last page.
            page.canvas.drawText(str(R.string.pdf_footer_manager, it), WIDTH / 2f, HEIGHT - 30f, center)
        }
        // The current page must be finished before `writeTo`.
        doc.finishPage(page)

        val name = when {
            quote -> "devis"
            credit -> "avoir"
            else -> "facture"
        }
        // Produces names such as `facture_42.pdf`; `mkdirs` creates the folder if it is missing,
        // and a second run for the same number overwrites the file.
        val file = File(File(context.filesDir, "pdf").apply { mkdirs() }, "${name}_${i.number}.pdf")
        file.outputStream().use { doc.writeTo(it) }
        doc.close()
        return file
    }

    private companion object {
        /**
         * A4 measured in PostScript points, 595 × 842.
         */
        const val WIDTH = 595 // A4 en points
        const val HEIGHT = 842
        const val MARGIN = 40f
    }
}
