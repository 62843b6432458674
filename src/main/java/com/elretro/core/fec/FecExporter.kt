package com.elretro.core.fec

import com.elretro.core.csv.Csv
import com.elretro.data.local.dao.CompanyDao
import com.elretro.data.local.dao.InvoiceDao
import com.elretro.data.local.entity.InvoiceStatus
import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.local.entity.OperationCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Fichier des Écritures Comptables (art. A47 A-1 du LPF) d'un exercice civil : les 18 colonnes
 * réglementaires séparées par des tabulations, une écriture équilibrée par facture ou avoir
 * émis (411 client au débit, 706/707 ventes et 44571 TVA collectée au crédit ; sens inversés
 * pour un avoir). Nom : SIREN + "FEC" + date de clôture (AAAAMMJJ).
 */
class FecExporter(
    private val invoiceDao: InvoiceDao,
    private val companyDao: CompanyDao,
) {
    /** Écrit le FEC de [year] dans [dir] ; rend le fichier et le nombre d'écritures. */
    suspend fun export(dir: File, year: Int): Pair<File, Int> {
        val company = companyDao.get()
        val invoices = invoiceDao.observeAllWithDetails().first()
            .filter {
                it.invoice.status != InvoiceStatus.DRAFT && it.invoice.status != InvoiceStatus.CANCELLED &&
                    Calendar.getInstance().apply { timeInMillis = it.invoice.issueDate }.get(Calendar.YEAR) == year
            }
            .sortedWith(compareBy({ it.invoice.issueDate }, { it.invoice.number }))
        val day = SimpleDateFormat("yyyyMMdd", Locale.FRANCE)
        val siren = company?.siren.orEmpty().filter { it.isDigit() }.take(9) // SIREN : les 9 premiers chiffres du SIRET
        val file = File(dir, "${siren}FEC${year}1231.txt")
        val out = StringBuilder()
        out.append(
            "JournalCode\tJournalLib\tEcritureNum\tEcritureDate\tCompteNum\tCompteLib\tCompAuxNum\t" +
                "CompAuxLib\tPieceRef\tPieceDate\tEcritureLib\tDebit\tCredit\tEcritureLet\tDateLet\t" +
                "ValidDate\tMontantdevise\tIdevise\r\n",
        )
        invoices.forEachIndexed { index, details ->
            val inv = details.invoice
            val date = day.format(Date(inv.issueDate))
            val goods = (inv.operationCategoryAtIssue ?: company?.operationCategory) == OperationCategory.GOODS
            val label = (if (inv.type == InvoiceType.CREDIT_NOTE) "Avoir " else "Facture ") +
                "${inv.number} ${details.client.name}"
            // Montant signé : positif au débit, négatif au crédit.
            val lines = listOf(
                listOf("411", "Clients", "C${details.client.id}", details.client.name) to inv.totalTtcCents,
                listOf(
                    if (goods) "707" else "706",
                    if (goods) "Ventes de marchandises" else "Prestations de services", "", "",
                ) to -inv.totalHtCents,
                listOf("44571", "TVA collectée", "", "") to -inv.totalVatCents,
            ).filter { it.second != 0L }
            for ((account, signed) in lines) {
                val row = listOf("VE", "Journal des ventes", "${index + 1}", date) + account + listOf(
                    inv.number.toString(), date, label,
                    Csv.amount(maxOf(signed, 0)).replace('.', ','),
                    Csv.amount(maxOf(-signed, 0)).replace('.', ','),
                    "", "", date, "", "",
                )
                out.append(row.joinToString("\t") { it.replace(Regex("[\t\r\n]"), " ") }).append("\r\n")
            }
        }
        withContext(Dispatchers.IO) {
            dir.mkdirs()
            file.writeText(out.toString(), Charset.forName("ISO-8859-15"))
        }
        return file to invoices.size
    }
}
