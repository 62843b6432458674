/*
 * Converts a saved two-line quote into an invoice through QuoteDetailViewModel. The invoice must
 * take the company's next number, copy the totals, quantities, rates and lines, and be linked from
 * the quote. A second tap during the conversion, and a convert after it, must create no further
 * invoice. await throws "timeout" after 5 s.
 */
package com.elretro.ui.quotes

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.QuoteEntity
import com.elretro.data.local.entity.QuoteLineEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuoteDetailViewModelTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph

    private fun await(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timeout" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun convertedQuoteBecomesTheNextInvoiceOnlyOnce() {
        // The totals work out as follows. Pose: 2.000 × 5,000 = 10,000 HT at 2000 basis points,
        // giving 2,000 VAT. Livre: 500 HT at 550 basis points, 27.5 rounded to 28 VAT. Together:
        // 10,500 / 2,028 / 12,528.
        val lines = listOf(
            QuoteLineEntity(quoteId = 0, description = "Pose", quantityMilliUnits = 2_000, unitPriceHtCents = 5_000,
                vatRateBp = 2000, lineHtCents = 10_000, lineVatCents = 2_000, lineTtcCents = 12_000),
            QuoteLineEntity(quoteId = 0, description = "Livre", quantityMilliUnits = 1_000, unitPriceHtCents = 500,
                vatRateBp = 550, lineHtCents = 500, lineVatCents = 28, lineTtcCents = 528),
        )
        // The next number is captured before converting, since the invoice should take it.
        val (quoteId, n) = runBlocking {
            val clientId = graph.clientRepository.save(ClientEntity(name = "Martin"))
            val quote = QuoteEntity(clientId = clientId, issueDate = 0, validUntil = 0,
                totalHtCents = 10_500, totalVatCents = 2_028, totalTtcCents = 12_528)
            graph.quoteRepository.save(quote, lines) to graph.companyRepository.get()!!.nextInvoiceNumber
        }
        val vm = graph.create(QuoteDetailViewModel::class.java) { SavedStateHandle(mapOf("quoteId" to quoteId)) }
        await { vm.state.value.quote != null }
        vm.convert()
        vm.convert() // a second tap while the first converts
        await { vm.state.value.openInvoiceId != null }

        val s = vm.state.value
        val inv = runBlocking { graph.invoiceRepository.getWithDetails(s.openInvoiceId!!)!! }
        assertEquals(n, inv.invoice.number)
        assertEquals(listOf(10_500L, 2_028L, 12_528L), inv.invoice.run { listOf(totalHtCents, totalVatCents, totalTtcCents) })
        assertEquals(lines.map { it.description to it.lineTtcCents }, inv.lines.map { it.description to it.lineTtcCents })
        assertEquals(lines.map { it.quantityMilliUnits to it.vatRateBp }, inv.lines.map { it.quantityMilliUnits to it.vatRateBp })
        // The quote records the invoice it became.
        assertEquals(s.openInvoiceId, s.quote!!.quote.convertedInvoiceId)
        assertEquals(n, s.invoiceNumber)

        // Converting an already converted quote sets convertError, and only one invoice exists.
        vm.convert()
        await { vm.state.value.convertError }
        assertEquals(1, runBlocking { graph.invoiceRepository.observeAll().first() }.size)
    }
}
