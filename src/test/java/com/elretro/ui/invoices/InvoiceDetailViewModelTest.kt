/*
 * Runs an issued invoice through its detail view model. The test checks the generated PDF and its
 * stored path, printing through FilePrintAdapter, the Factur-X XML export, and credit note
 * creation. For credit notes it covers a blank reason, a double tap and a second credit on the
 * same invoice. await returns null on timeout instead of throwing, so callers apply !!.
 */
package com.elretro.ui.invoices

import android.content.Context
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceType
import com.elretro.ui.invoices.detail.FilePrintAdapter
import com.elretro.ui.invoices.detail.InvoiceDetailViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InvoiceDetailViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val graph = (context as ElretroApp).graph

    /**
     * After the loop it reads once more, so a value that arrives just at the deadline still
     * counts.
     */
    private fun <T> await(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 30_000 // a first PDF takes seconds here
        while (read() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return read()
    }

    /**
     * The id goes into SavedStateHandle under "invoiceId", the key the view model reads it from.
     */
    private fun open(id: Long) = graph.create(InvoiceDetailViewModel::class.java) { SavedStateHandle(mapOf("invoiceId" to id)) }

    /** The credit note's id, or 0 when refused. */
    private fun InvoiceDetailViewModel.credit(motif: String): Long {
        var result: Long? = null
        createCreditNote(motif) { result = it ?: 0 }
        return await { result }!!
    }

    @Test
    fun issuedInvoiceGivesPdfPrintFacturXAndOneCreditNote() {
        val id = runBlocking {
            // The company is renamed so its name can be found in the XML.
            graph.companyRepository.save(graph.companyRepository.get()!!.copy(name = "Atelier Rétro"))
            val client = graph.clientRepository.save(ClientEntity(name = "Dupont & Fils"))
            graph.invoiceRepository.issue(
                InvoiceEntity(clientId = client, issueDate = 1_700_000_000_000, dueDate = 0, totalHtCents = 2500, totalVatCents = 500, totalTtcCents = 3000),
                emptyList(),
            )
        }
        val vm = open(id)
        // pdfFile turns non-null once the PDF exists, and its path must match the one stored on
        // the invoice.
        val pdf = await { vm.state.value.pdfFile }!!
        assertEquals(pdf.absolutePath, runBlocking { graph.invoiceRepository.getWithDetails(id)!!.invoice.pdfPath })

        // Print: the adapter copies the PDF (the print system owns and closes the descriptor).
        val out = File(context.cacheDir, "print.pdf")
        var done = false
        // onWrite runs on the test thread. Asserting done right after it assumes the copy and the
        // callback finish before onWrite returns.
        FilePrintAdapter(pdf).onWrite(arrayOf(PageRange.ALL_PAGES),
            ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE), CancellationSignal(),
            object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(pages: Array<out PageRange>) { done = true }
            })
        assertTrue(done)
        assertArrayEquals(pdf.readBytes(), out.readBytes())

        var xmlFile: File? = null
        vm.shareFacturX { xmlFile = it }
        val xml = await { xmlFile }!!.readText()
        // Cents appear as decimal amounts (2500 → 25.00, 500 → 5.00, 3000 → 30.00), and "&" in the
        // client name is escaped as &amp;.
        listOf(
            "<ram:Name>Atelier Rétro</ram:Name>", "<ram:Name>Dupont &amp; Fils</ram:Name>", "<ram:TaxBasisTotalAmount>25.00<",
            "<ram:TaxTotalAmount currencyID=\"EUR\">5.00<", "<ram:GrandTotalAmount>30.00<",
        ).forEach { assertTrue(it, xml.contains(it)) }

        // A blank reason is refused.
        assertEquals(0L, vm.credit("  "))
        // The credit note keeps its invoice's VAT treatment after the company opts out of VAT.
        graph.countryPreferences.setTaxOptedOut(true)
        // A double tap on the dialog's button issues one credit note, not two.
        var first: Long? = null
        vm.createCreditNote("Erreur de prix") { first = it }
        vm.createCreditNote("Erreur de prix") {}
        val creditId = await { first }!!
        // After creation, the source invoice's state exposes the credit note.
        assertEquals(creditId, await { vm.state.value.credit }!!.id)
        val creditVm = open(creditId)
        // The credit note's own detail links back to the source invoice.
        assertEquals(id, await { creditVm.state.value.source }!!.id)
        val credit = creditVm.state.value.invoice!!.invoice
        assertEquals(InvoiceType.CREDIT_NOTE, credit.type)
        // The credit note carries the negated total: 3000 becomes -3000.
        assertEquals(-3000L, credit.totalTtcCents)
        assertEquals(false, credit.taxOptedOutAtIssue)
        // A second credit note on an invoice that already has one is refused.
        assertEquals(0L, vm.credit("Encore"))
        // Invoice 1 and the credit note share one numbering, so the next number is 3.
        assertEquals(3, runBlocking { graph.companyRepository.get()!!.nextInvoiceNumber })
    }
}
