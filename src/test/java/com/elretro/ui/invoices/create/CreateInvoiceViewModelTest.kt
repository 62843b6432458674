/*
 * Builds a three-line form through CreateInvoiceViewModel and uses it three ways: issued twice,
 * issued with a blank client, and saved as a quote. The test checks exact cent totals, numbering
 * from 1, a non-empty PDF and the repository's chain check. idleUntil pumps the main looper for up
 * to 10 s, then asserts that the condition holds.
 */
package com.elretro.ui.invoices.create

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ProductEntity
import com.elretro.data.repository.ChainCheck
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateInvoiceViewModelTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    // 2,5 × 199,99 avec service, 3 × 7,33 et une ligne libre de 10,05, TVA 20 % de la société.
    private fun form(name: String): CreateInvoiceViewModel {
        val vm = graph.create(CreateInvoiceViewModel::class.java)
        vm.edit { it.copy(clientName = name, phone = "06 12 34 56 78", address = "3 rue des Lilas, 69001 Lyon") }
        // Quantities are in thousandths (2_500 = 2.5) and prices in cents. Only this line is added
        // with true, and only it later carries extraNote "Montage". Each add is awaited before the
        // next, which keeps the line order.
        vm.addProduct(ProductEntity(label = "Vélo", priceCents = 19_999, hasService = true, serviceNote = "Montage"), 2_500, true)
        idleUntil { vm.form.value.lines.size == 1 }
        vm.addProduct(ProductEntity(label = "Chambre à air", priceCents = 733), 3_000, false)
        idleUntil { vm.form.value.lines.size == 2 }
        vm.addFreeLine("Réglage", 1_005)
        idleUntil { vm.form.value.lines.size == 3 }
        return vm
    }

    @Test
    fun issuesNumberedInvoicesWithExactTotalsChainAndPdf() {
        for (number in 1..2) {
            val vm = form("Dupont")
            vm.issue()
            idleUntil { vm.form.value.invoiceId != null }
            val inv = runBlocking { graph.invoiceRepository.getWithDetails(vm.form.value.invoiceId!!) }!!
            assertEquals(number, inv.invoice.number)
            // 49 998 + 2 199 + 1 005 HT ; TVA 10 000 + 440 + 201.
            assertEquals(listOf(53_202L, 10_641L, 63_843L), listOf(inv.invoice.totalHtCents, inv.invoice.totalVatCents, inv.invoice.totalTtcCents))
            assertEquals(listOf("Vélo", "Chambre à air", "Réglage"), inv.lines.map { it.description })
            assertEquals("Montage", inv.lines[0].extraNote)
            // Per line: 2.5 × 19,999 = 49,997.5, rounded to 49,998, plus 10,000 VAT gives 59,998.
            // Next, 2,199 + 440 (439.8 rounded) = 2,639. Last, 1,005 + 201 = 1,206.
            assertEquals(listOf(59_998L, 2_639L, 1_206L), inv.lines.map { it.lineTtcCents })
            assertTrue(File(inv.invoice.pdfPath!!).length() > 0)
        }
        assertEquals(ChainCheck.Ok(2, 0), runBlocking { graph.invoiceRepository.verifyChain() })
    }

    @Test
    fun missingClientNameIssuesNothing() {
        val vm = form(" ")
        vm.issue()
        // With no state change to wait for, it pumps about 200 ms and then checks that nothing was
        // issued.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(vm.form.value.invoiceId)
        assertTrue(runBlocking { graph.invoiceRepository.observeAll().first() }.isEmpty())
    }

    @Test
    fun sameFormSavedAsQuoteGetsQuoteNumberOne() {
        val vm = form("Dupont")
        // Quotes have their own numbering, so this first quote is number 1 with the same 63,843
        // total.
        vm.saveQuote()
        idleUntil { vm.form.value.quoteId != null }
        val quote = runBlocking { graph.quoteRepository.getWithDetails(vm.form.value.quoteId!!) }!!
        assertEquals(1, quote.quote.number)
        assertEquals(63_843L, quote.quote.totalTtcCents)
        assertEquals(3, quote.lines.size)
    }
}
