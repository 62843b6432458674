/*
 * Checks that the tax report gives one row per VAT rate, with a credited invoice subtracted, and
 * totals over all rows. Three invoices are issued through the repository at the current time, and
 * the last one is credited. The view model is then polled, idling the main looper, until its state
 * is loaded.
 */
package com.elretro.ui.taxreport

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.dao.VatRateBreakdown
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaxReportViewModelTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph

    @Test
    fun oneRowPerRateWithCreditNotesDeducted() {
        runBlocking {
            val client = graph.clientRepository.save(ClientEntity(name = "Librairie"))
            val now = System.currentTimeMillis()
            // Lignes (taux, HT, TVA).
            suspend fun issue(vararg l: Triple<Int, Long, Long>) = graph.invoiceRepository.issue(
                InvoiceEntity(clientId = client, issueDate = now, dueDate = now, totalHtCents = l.sumOf { it.second },
                    totalVatCents = l.sumOf { it.third }, totalTtcCents = l.sumOf { it.second + it.third }),
                l.map { (r, ht, vat) ->
                    InvoiceLineEntity(invoiceId = 0, description = "Article", quantityMilliUnits = 1_000, unitPriceHtCents = ht,
                        vatRateBp = r, lineHtCents = ht, lineVatCents = vat, lineTtcCents = ht + vat)
                },
            )
            issue(Triple(2000, 10_000, 2_000), Triple(550, 2_000, 110))
            issue(Triple(550, 4_000, 220))
            // The credited invoice's 5_000 HT and 1_000 VAT at rate 2000 must cancel out of the
            // report.
            graph.invoiceRepository.createCreditNote(issue(Triple(2000, 5_000, 1_000)), "Erreur")
        }
        val vm = graph.create(TaxReportViewModel::class.java)
        val end = System.currentTimeMillis() + 5_000
        while (!vm.state.value.loaded) {
            check(System.currentTimeMillis() < end) { "timeout" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val s = vm.state.value
        // Rate 2000 keeps only the first invoice's 10_000 and 2_000, rate 550 sums 2_000 + 4_000
        // HT and 110 + 220 VAT, and the list expects 2000 ahead of 550.
        assertEquals(listOf(VatRateBreakdown(2000, 10_000, 2_000, 12_000), VatRateBreakdown(550, 6_000, 330, 6_330)), s.rows)
        // These are 10_000 + 6_000, 2_000 + 330 and the sum of both.
        assertEquals(listOf(16_000L, 2_330L, 18_330L), listOf(s.totalHt, s.totalVat, s.totalTtc))
    }
}
