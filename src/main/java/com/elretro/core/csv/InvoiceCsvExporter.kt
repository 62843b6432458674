package com.elretro.core.csv

import com.elretro.data.repository.InvoiceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Export CSV de toutes les factures et de tous les avoirs, une ligne chacun, colonnes dans
 * l'ordre d'[ImportField] pour que l'import relise le fichier tel quel.
 */
class InvoiceCsvExporter(private val invoiceRepo: InvoiceRepository) {

    /** Écrit [header] puis une ligne par facture dans [file] ; rend le nombre de factures. */
    suspend fun export(file: File, header: List<String>): Int {
        val invoices = invoiceRepo.observeAll().first().sortedBy { it.invoice.number }
        val day = SimpleDateFormat(DATE_FORMAT, Locale.FRANCE)
        val text = StringBuilder(Csv.line(header))
        for (details in invoices) {
            val inv = details.invoice
            val client = details.client
            text.append(
                Csv.line(
                    listOf(
                        inv.issuerName, client.name, inv.type.name, inv.number.toString(),
                        day.format(Date(inv.issueDate)), day.format(Date(inv.dueDate)),
                        inv.deliveryDate?.let { day.format(Date(it)) }.orEmpty(),
                        inv.paymentMethod.name, inv.paymentDate?.let { day.format(Date(it)) }.orEmpty(),
                        client.addressLine.orEmpty(), client.postalCode.orEmpty(), client.city.orEmpty(),
                        Csv.amount(inv.totalHtCents), Csv.amount(inv.totalVatCents), Csv.amount(inv.totalTtcCents),
                    ),
                ),
            )
        }
        withContext(Dispatchers.IO) {
            file.parentFile?.mkdirs()
            file.writeText(text.toString())
        }
        return invoices.size
    }

    companion object {
        /** Format des dates écrites ; l'import lit aussi AAAA-MM-JJ. */
        const val DATE_FORMAT = "dd/MM/yyyy"
    }
}
