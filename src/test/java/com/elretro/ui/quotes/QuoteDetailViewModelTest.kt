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
        val lines = listOf(
            QuoteLineEntity(quoteId = 0, description = "Pose", quantityMilliUnits = 2_000, unitPriceHtCents = 5_000,
                vatRateBp = 2000, lineHtCents = 10_000, lineVatCents = 2_000, lineTtcCents = 12_000, position = 0),
            QuoteLineEntity(quoteId = 0, description = "Livre", quantityMilliUnits = 1_000, unitPriceHtCents = 5_000,
                vatRateBp = 550, lineHtCents = 5_000, lineVatCents = 275, lineTtcCents = 5_275, position = 1),
        )
        val (quoteId, n) = runBlocking {
            val clientId = graph.clientRepository.save(ClientEntity(name = "Atelier Martin"))
            val quote = QuoteEntity(clientId = clientId, issueDate = 0, validUntil = 0,
                totalHtCents = 15_000, totalVatCents = 2_275, totalTtcCents = 17_275)
            graph.quoteRepository.save(quote, lines) to graph.companyRepository.get()!!.nextInvoiceNumber
        }
        val vm = graph.create(QuoteDetailViewModel::class.java) { SavedStateHandle(mapOf("quoteId" to quoteId)) }
        await { vm.state.value.quote != null }
        vm.convert()
        await { vm.state.value.openInvoiceId != null }

        val s = vm.state.value
        val inv = runBlocking { graph.invoiceRepository.getWithDetails(s.openInvoiceId!!)!! }
        assertEquals(n, inv.invoice.number)
        assertEquals(listOf(15_000L, 2_275L, 17_275L), inv.invoice.run { listOf(totalHtCents, totalVatCents, totalTtcCents) })
        assertEquals(
            listOf(listOf("Pose", 2_000L, 2000, 10_000L, 12_000L), listOf("Livre", 1_000L, 550, 5_000L, 5_275L)),
            inv.lines.map { listOf(it.description, it.quantityMilliUnits, it.vatRateBp, it.lineHtCents, it.lineTtcCents) },
        )
        assertEquals(s.openInvoiceId, s.quote!!.quote.convertedInvoiceId)
        assertEquals(n, s.invoiceNumber)

        vm.convert()
        await { vm.state.value.convertError }
        assertEquals(1, runBlocking { graph.invoiceRepository.observeAll().first() }.size)
    }
}
