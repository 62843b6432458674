/*
 * Drives the FEC, CSV export and CSV import view models against the app's real object graph under
 * Robolectric. Invoices are created through the invoice repository's issue method. Each
 * asynchronous result is read by polling view model state while the main looper is drained. The
 * tests check file names and column shapes, the debit and credit balance of each entry, client
 * names with quotes and separators read back from the export, and the errors import reports for an
 * unreadable amount, an empty file and a missing file.
 */
package com.elretro.core.csv

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.R
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.ui.csvexport.ExportUiState
import com.elretro.ui.csvexport.ExportViewModel
import com.elretro.ui.csvimport.ImportUiState
import com.elretro.ui.csvimport.ImportViewModel
import com.elretro.ui.fec.FecViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ExportImportTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val graph = (context as ElretroApp).graph

    /**
     * Polls for up to 5 s. Each pass runs pending main-looper tasks so coroutines posted there can
     * progress, then returns the first non-null value; on timeout it throws.
     */
    private fun <T : Any> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        error("délai dépassé")
    }

    /**
     * Issues one invoice with one line for a new client. The line rate in basis points is vat *
     * 10000 / ht, for example 2000 * 10000 / 10000 = 2000, and it is 0 when vat is 0. ht must not
     * be zero.
     */
    private fun issue(client: String, ht: Long, vat: Long): Long = runBlocking {
        val clientId = graph.clientRepository.save(
            ClientEntity(
                name = client, phone = null, email = null, addressLine = null, postalCode = null,
                city = null, siret = null, createdAt = 0,
            ),
        )
        val now = System.currentTimeMillis()
        graph.invoiceRepository.issue(
            InvoiceEntity(
                clientId = clientId, issueDate = now, dueDate = now,
                totalHtCents = ht, totalVatCents = vat, totalTtcCents = ht + vat,
            ),
            listOf(
                InvoiceLineEntity(
                    invoiceId = 0, description = "Prestation", quantityMilliUnits = 1000,
                    unitPriceHtCents = ht, vatRateBp = (vat * 10000 / ht).toInt(),
                    lineHtCents = ht, lineVatCents = vat, lineTtcCents = ht + vat,
                ),
            ),
        )
    }

    @Test
    fun fecEntriesBalance() {
        // The company row must already exist, because get()!! throws otherwise. The SIREN set here
        // shapes the FEC file name.
        runBlocking { graph.companyRepository.run { save(get()!!.copy(siren = "12345678900012")) } }
        val first = issue("Dupont", 10000, 2000)
        issue("Martin", 5000, 0)
        // The credit note on the first invoice adds a third entry to the two invoices.
        runBlocking { graph.invoiceRepository.createCreditNote(first, "Erreur de prix") }
        val vm = graph.create(FecViewModel::class.java)
        vm.generate()
        val file = await { vm.state.value.file }
        // The name starts with the first nine characters of the SIREN set above, followed by FEC,
        // the current year and 1231.
        assertEquals("123456789FEC${Calendar.getInstance().get(Calendar.YEAR)}1231.txt", file.name)
        val rows = file.readLines(Charsets.ISO_8859_1).map { it.split('\t') }
        assertEquals(listOf("JournalCode", "JournalLib"), rows[0].take(2))
        assertTrue(rows.all { it.size == 18 })
        // Rows are grouped by the value at index 2, and each group must hold one entry.
        val entries = rows.drop(1).groupBy { it[2] }
        assertEquals(3, entries.size)
        assertEquals(3, vm.state.value.entries)
        // Within each entry, the sums at index 11 and 12 must be equal. Comma decimals are turned
        // into dots before parsing.
        fun sum(e: List<List<String>>, col: Int) = e.sumOf { it[col].replace(',', '.').toBigDecimal() }
        entries.values.forEach { assertEquals(sum(it, 11), sum(it, 12)) }
    }

    @Test
    fun csvExportReadsBack() {
        // Three invoices at 1000, 2000 and 3000 cents HT, each with 200 VAT, give totals of 12.00,
        // 22.00 and 32.00. The second name holds a comma and quotes.
        listOf("Dupont", "Martin, \"Le Grand\"", "Durand").forEachIndexed { i, name -> issue(name, 1000L * (i + 1), 200) }
        val vm = graph.create(ExportViewModel::class.java)
        vm.generate()
        val done = await { vm.state.value as? ExportUiState.Done }
        assertEquals(3, done.count)
        val rows = Csv.parse(done.file.readText())
        // The export is expected in invoice-number order, so the reference list is sorted the same
        // way.
        val invoices = runBlocking { graph.invoiceRepository.observeAll().first() }.sortedBy { it.invoice.number }
        // The header lists the label of every ImportField in declaration order, and each value is
        // read at its field's ordinal.
        assertEquals(ImportField.entries.map { context.getString(it.label) }, rows[0])
        assertEquals(invoices.map { it.client.name }, rows.drop(1).map { it[ImportField.CLIENT.ordinal] })
        assertEquals(listOf("12.00", "22.00", "32.00"), rows.drop(1).map { it[ImportField.TOTAL.ordinal] })
    }

    @Test
    fun csvImportSkipsUnreadableAmount() {
        val header = listOf(ImportField.CLIENT, ImportField.NUMBER, ImportField.ISSUE_DATE, ImportField.TOTAL)
            .map { context.getString(it.label) }
        val file = File(context.cacheDir, "import.csv")
        // The file is semicolon-separated. It has a quoted name that contains the separator, a row
        // with an unreadable amount, rows with comma and dot decimals, and two date formats.
        file.writeText(
            Csv.line(header, ';') + "\"Martin; SARL\";41;03/02/2025;120,00\r\n" +
                "Durand;42;2025-02-04;abc\r\nPetit;45;05/02/2025;60.50\r\n",
        )
        val vm = graph.create(ImportViewModel::class.java)
        vm.onFilePicked(Uri.fromFile(file))
        await { vm.state.value as? ImportUiState.Mapping }
        vm.start()
        val result = await { (vm.state.value as? ImportUiState.Done)?.result }
        assertEquals(2, result.imported)
        assertEquals(1, result.skipped)
        assertEquals(ImportField.TOTAL, result.errors.single().field)
        val invoices = runBlocking { graph.invoiceRepository.observeAll().first() }
        assertEquals(setOf("Martin; SARL" to 12000L, "Petit" to 6050L), invoices.map { it.client.name to it.invoice.totalTtcCents }.toSet())
        // 46 is one above 45, the highest imported number; the skipped row's 42 plays no part.
        assertEquals(46, runBlocking { graph.companyRepository.get() }!!.nextInvoiceNumber)
    }

    @Test
    fun csvImportSaysEmptyOrUnreadable() {
        // A header with no data rows counts as empty, while a file that does not exist fails at
        // opening. Each case gets a fresh view model so the states stay separate.
        val empty = File(context.cacheDir, "vide.csv").apply { writeText("Client;Total TTC\r\n") }
        mapOf(empty to R.string.import_err_empty, File(context.cacheDir, "absent.csv") to R.string.import_err_open_file)
            .forEach { (file, message) ->
                val vm = graph.create(ImportViewModel::class.java)
                vm.onFilePicked(Uri.fromFile(file))
                // The cast expects the state to be Idle after the file is read, and await polls
                // until its error is non-null.
                assertEquals(message, await { (vm.state.value as ImportUiState.Idle).error })
            }
    }
}
