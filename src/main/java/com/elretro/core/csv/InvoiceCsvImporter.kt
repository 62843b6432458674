/*
 * Turns parsed CSV rows into clients and issued invoices inside one Room transaction, so an
 * exception from a DAO call rolls back the whole import. For each row, cell reads the mapped
 * column and parse converts it, recording an ImportError when a value cannot be read. A row with
 * any error, or without a number, an issue date or a total, is counted as skipped. Each new client
 * name is inserted once per import, missing HT or VAT amounts are derived from the total, and the
 * company's next invoice number is finally raised above the highest imported one.
 */
package com.elretro.core.csv

import androidx.annotation.StringRes
import androidx.room.withTransaction
import com.elretro.R
import com.elretro.data.local.AppDatabase
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceStatus
import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.local.entity.PaymentMethod
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Champs d'une facture importée, dans l'ordre des colonnes de l'export CSV. */
enum class ImportField(@StringRes val label: Int, val optional: Boolean = true) {
    /**
     * optional only matters inside parse. An empty required field is still handed to its reader,
     * which fails on an empty string, so it is reported as an error instead of being read as null.
     */
    ISSUER(R.string.import_field_issuer),
    CLIENT(R.string.import_field_client, optional = false),
    TYPE(R.string.import_field_type),
    NUMBER(R.string.import_field_number, optional = false),
    ISSUE_DATE(R.string.import_field_issue_date, optional = false),
    DUE_DATE(R.string.import_field_due_date),
    DELIVERY_DATE(R.string.import_field_delivery_date),
    PAYMENT_METHOD(R.string.import_field_payment_method),
    PAYMENT_DATE(R.string.import_field_payment_date),
    STREET(R.string.import_field_street),
    POSTAL(R.string.import_field_postal),
    CITY(R.string.import_field_city),
    HT(R.string.import_field_ht),
    VAT(R.string.import_field_vat),
    /**
     * TOTAL is required because HT and VAT can both be derived from it when their columns are
     * empty or unmapped.
     */
    TOTAL(R.string.import_field_total, optional = false),
}

/** Ligne refusée : numéro de ligne du fichier (en-tête = 1), champ fautif et sa valeur. */
data class ImportError(val line: Int, val field: ImportField, val value: String)

/**
 * Every row ends in exactly one of imported or skipped, so the two counts add up to the number of
 * rows. maxNumber is null when no row was imported.
 */
data class ImportResult(
    val imported: Int,
    val skipped: Int,
    val errors: List<ImportError>,
    val maxNumber: Int?,
)

/**
 * Import CSV de factures, en une transaction : chaque ligne valide devient une facture (ou un
 * avoir) émise avec son client ; les lignes invalides sont écartées. Les factures importées
 * restent hors du chaînage (aucune ligne d'audit) et la numérotation repart au-dessus du plus
 * grand numéro importé.
 */
class InvoiceCsvImporter(private val db: AppDatabase) {

    /** [rows] sans l'en-tête ; [mapping] : colonne lue pour chaque champ. */
    suspend fun import(rows: List<List<String>>, mapping: Map<ImportField, Int>): ImportResult =
        db.withTransaction {
            // A single error list is shared by all rows, in row order, and the skip test below
            // relies on that order.
            val errors = mutableListOf<ImportError>()
            // The key is the trimmed name as written, so "Acme" and "acme" become two separate
            // clients. The map only spans this one import.
            val clientIds = mutableMapOf<String, Long>()
            var imported = 0
            var skipped = 0
            var maxNumber: Int? = null
            rows.forEachIndexed { index, row ->
                val line = index + 2
                // An unmapped field, or a row shorter than the mapped column index, yields an
                // empty string.
                fun cell(f: ImportField) = mapping[f]?.let { row.getOrNull(it) }.orEmpty().trim()
                fun <T> parse(f: ImportField, read: (String) -> T?): T? {
                    val v = cell(f)
                    // An empty optional field becomes null without any error. Any other value that
                    // its reader rejects becomes null and adds an error for this line.
                    return if (v.isEmpty() && f.optional) null
                    else read(v) ?: null.also { errors += ImportError(line, f, v) }
                }
                val client = cell(ImportField.CLIENT)
                // CLIENT is checked here rather than through parse because its value is used as
                // text, without conversion.
                if (client.isEmpty()) errors += ImportError(line, ImportField.CLIENT, client)
                val number = parse(ImportField.NUMBER) { it.toIntOrNull()?.takeIf { n -> n > 0 } }
                val issue = parse(ImportField.ISSUE_DATE, ::date)
                val due = parse(ImportField.DUE_DATE, ::date)
                val delivery = parse(ImportField.DELIVERY_DATE, ::date)
                val paid = parse(ImportField.PAYMENT_DATE, ::date)
                val total = parse(ImportField.TOTAL, ::cents)
                val ht = parse(ImportField.HT, ::cents)
                val vat = parse(ImportField.VAT, ::cents)
                // Because errors are appended in row order, the last entry belongs to this row
                // exactly when one of its fields failed. As a result, an unreadable optional due
                // date also causes the row to be skipped.
                if (errors.lastOrNull()?.line == line || number == null || issue == null || total == null) {
                    skipped++
                    return@forEachIndexed
                }
                // upsert runs only for the first row carrying a given name, so that row's street,
                // postal code and city are the ones stored.
                val clientId = clientIds.getOrPut(client) {
                    db.clientDao().upsert(
                        ClientEntity(
                            name = client,
                            phone = null,
                            email = null,
                            addressLine = cell(ImportField.STREET).ifEmpty { null },
                            postalCode = cell(ImportField.POSTAL).ifEmpty { null },
                            city = cell(ImportField.CITY).ifEmpty { null },
                            siret = null,
                            createdAt = System.currentTimeMillis(),
                        ),
                    )
                }
                val type = cell(ImportField.TYPE)
                // A missing HT amount is computed as total − VAT, and a missing VAT amount as
                // total − HT. Example: total 12000 and VAT 2000 with no HT gives HT 10000. With
                // both missing, HT equals the total and VAT is 0. The payment method matches an
                // enum name regardless of case, otherwise OTHER, and a payment date marks the
                // invoice as PAID.
                db.invoiceDao().insertInvoice(
                    InvoiceEntity(
                        number = number,
                        clientId = clientId,
                        issueDate = issue,
                        dueDate = due ?: issue,
                        deliveryDate = delivery,
                        totalHtCents = ht ?: (total - (vat ?: 0)),
                        totalVatCents = vat ?: (total - (ht ?: total)),
                        totalTtcCents = total,
                        paymentMethod = PaymentMethod.entries
                            .firstOrNull { it.name.equals(cell(ImportField.PAYMENT_METHOD), true) }
                            ?: PaymentMethod.OTHER,
                        paymentDate = paid,
                        status = if (paid != null) InvoiceStatus.PAID else InvoiceStatus.ISSUED,
                        issuerName = cell(ImportField.ISSUER),
                        type = if (type.equals(InvoiceType.CREDIT_NOTE.name, true) || type.equals("avoir", true)) {
                            // The type matches "CREDIT_NOTE" or "avoir" regardless of case; any
                            // other value, including an empty one, becomes an invoice.
                            InvoiceType.CREDIT_NOTE
                        } else InvoiceType.INVOICE,
                        createdAt = System.currentTimeMillis(),
                    ),
                )
                imported++
                maxNumber = maxOf(maxNumber ?: 0, number)
            }
            val company = db.companyDao().get()
            // The counter is only ever raised, never lowered, and nothing changes if no company
            // row exists. Example: next number 5 with a highest import of 12 becomes 13, while a
            // next number of 20 stays 20.
            if (company != null && maxNumber != null && company.nextInvoiceNumber <= maxNumber) {
                db.companyDao().update(company.copy(nextInvoiceNumber = maxNumber + 1))
            }
            ImportResult(imported, skipped, errors, maxNumber)
        }

    /** "12,50", "1 234.5", "-80" → centimes ; null si illisible. */
    private fun cents(text: String): Long? =
        text.replace(',', '.').filterNot { it.isWhitespace() || it == '€' }.toBigDecimalOrNull()
            ?.movePointRight(2)?.setScale(0, RoundingMode.HALF_UP)?.longValueExact()

    /** JJ/MM/AAAA ou AAAA-MM-JJ → millisecondes ; null si illisible. */
    private fun date(text: String): Long? = listOf(InvoiceCsvExporter.DATE_FORMAT, "yyyy-MM-dd").firstNotNullOfOrNull {
        // The export format is tried first, then yyyy-MM-dd; the first format that parses wins.
        try {
            // With leniency off, an out-of-range day or month fails to parse instead of rolling
            // over into the next month. The time is midnight in the device's default time zone.
            SimpleDateFormat(it, Locale.FRANCE).apply { isLenient = false }.parse(text)?.time
        } catch (e: ParseException) {
            // A failure returns null here, so the next format can still be tried.
            null
        }
    }
}
