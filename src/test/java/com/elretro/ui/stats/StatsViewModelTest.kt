/*
 * Checks one quarter of statistics and the two quarters after it, with a credit note counted
 * against the invoice it cancels and two clients of the same name merged. Invoices are issued
 * through the repository at 20 % VAT on 2025 dates. The view model is then moved between periods
 * with setPeriod and polled until its state reports the requested period.
 */
package com.elretro.ui.stats

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StatsViewModelTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph

    /** Facture à 20 % datée de 2025 ; lignes (libellé, milliunités, prix HT). */
    private suspend fun issue(clientId: Long, month: Int, day: Int, vararg lines: Triple<String, Long, Long>): Long {
        // Clearing first drops the current time of day, so the date is midnight of that day in the
        // default zone; month is a zero-based Calendar constant.
        val date = Calendar.getInstance().apply { clear(); set(2025, month, day) }.timeInMillis
        // Line amounts come from milliunits: HT is q*p/1000, VAT is a fifth of it and TTC six
        // fifths, so 2_000 milliunits at 10_000 cents gives 20_000, 4_000 and 24_000.
        val l = lines.map { (d, q, p) ->
            InvoiceLineEntity(invoiceId = 0, description = d, quantityMilliUnits = q, unitPriceHtCents = p,
                vatRateBp = 2000, lineHtCents = q * p / 1000, lineVatCents = q * p / 5000, lineTtcCents = q * p * 6 / 5000)
        }
        val ht = l.sumOf { it.lineHtCents }
        return graph.invoiceRepository.issue(InvoiceEntity(clientId = clientId, issueDate = date, dueDate = date,
            totalHtCents = ht, totalVatCents = ht / 5, totalTtcCents = ht * 6 / 5), l)
    }

    @Test
    fun quartersCountCreditNotesAgainstTheirInvoices() {
        runBlocking {
            val alpha = graph.clientRepository.save(ClientEntity(name = "Alpha"))
            val beta = graph.clientRepository.save(ClientEntity(name = "Beta"))
            issue(alpha, Calendar.JANUARY, 15, Triple("Conseil", 2_000, 10_000))
            issue(beta, Calendar.MARCH, 3, Triple("Audit", 1_000, 30_000))
            // Même client saisi à nouveau : une autre ligne de clients, un seul meilleur client.
            issue(graph.clientRepository.save(ClientEntity(name = "Beta")), Calendar.MARCH, 4, Triple("Conseil", 1_000, 10_000))
            val credited = issue(alpha, Calendar.MARCH, 20, Triple("Formation", 5_000, 10_000))
            issue(beta, Calendar.APRIL, 10, Triple("Audit", 2_000, 30_000))
            graph.invoiceRepository.createCreditNote(credited, "Annulée")
        }
        val vm = graph.create(StatsViewModel::class.java)
        fun show(p: StatsPeriod): StatsState {
            vm.setPeriod(p)
            val end = System.currentTimeMillis() + 5_000
            while (vm.state.value.period != p) {
                check(System.currentTimeMillis() < end) { "timeout" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return vm.state.value
        }

        val q1 = StatsPeriod(PeriodKind.QUARTER, 2025 * 12)
        show(q1).run {
            assertEquals("T1 2025", label)
            // The first quarter issues 20_000 + 30_000 + 10_000 + 50_000 HT, and the 50_000
            // credited invoice nets out, leaving 60_000 HT, 72_000 TTC, 12_000 tax and an average
            // of 60_000 / 3 = 20_000.
            assertEquals(listOf(60_000L, 72_000L, 12_000L, 20_000L), listOf(revenueHtCents, revenueTtcCents, taxCents, avgTicketCents))
            assertEquals(3, invoiceCount)
            // Conseil sums 2_000 + 1_000 milliunits and the credited Formation line drops out,
            // while both Beta clients together give 30_000 + 10_000.
            assertEquals(listOf("Conseil" to 3_000L, "Audit" to 1_000L), topProducts)
            assertEquals(listOf("Beta" to 40_000L, "Alpha" to 20_000L), topClients)
        }
        show(q1.shift(1)).run {
            assertEquals(60_000L to 1, revenueHtCents to invoiceCount)
            assertEquals(listOf("Audit" to 2_000L), topProducts)
        }
        // No invoice falls in the third quarter.
        assertTrue(show(q1.shift(2)).empty)
    }
}
