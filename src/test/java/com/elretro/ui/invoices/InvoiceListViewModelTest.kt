/*
 * Seeds three invoices and a credit note, then checks the invoice list. It covers order by number,
 * the credited marker, revenue per period, and how the sort toggle, month filter and client search
 * reshape the items. The await extension polls state and returns the last state even on timeout,
 * so the assertion shows what was actually there.
 */
package com.elretro.ui.invoices

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.ui.invoices.list.InvoiceListUiState
import com.elretro.ui.invoices.list.InvoiceListViewModel
import com.elretro.ui.invoices.list.Period
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class InvoiceListViewModelTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph

    private fun InvoiceListViewModel.await(ok: (InvoiceListUiState) -> Boolean): InvoiceListUiState {
        val end = System.currentTimeMillis() + 5_000
        while (!ok(state.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value
    }

    private fun numbers(s: InvoiceListUiState) = s.items.map { it.invoice.number }

    @Test
    fun searchMonthFilterSortAndRevenue() {
        val now = System.currentTimeMillis()
        // The first day of this month at the current time of day. Subtracting one day (86,400,000
        // ms) lands in the previous month.
        val monthStart = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        val lastMonth = monthStart.timeInMillis - 86_400_000
        val repo = graph.invoiceRepository
        val second = runBlocking {
            val dupont = graph.clientRepository.save(ClientEntity(name = "Dupont"))
            val martin = graph.clientRepository.save(ClientEntity(name = "Martin"))
            fun inv(client: Long, date: Long, ttc: Long) =
                InvoiceEntity(clientId = client, issueDate = date, dueDate = date, totalHtCents = ttc, totalVatCents = 0, totalTtcCents = ttc)
            // Issue order sets the numbers: last month's Dupont invoice is 1, Martin's is 2,
            // today's Dupont invoice is 3, and the credit note on invoice 2 is 4.
            repo.issue(inv(dupont, lastMonth, 1000), emptyList())
            val second = repo.issue(inv(martin, now, 2000), emptyList())
            repo.issue(inv(dupont, now, 4000), emptyList())
            repo.createCreditNote(second, "Erreur de client")
            second
        }
        val vm = graph.create(InvoiceListViewModel::class.java)

        val s = vm.await { it.items.size == 4 }
        // Newest first is the default order.
        assertEquals(listOf(4, 3, 2, 1), numbers(s))
        assertEquals(setOf(second), s.creditedIds)
        // The credit note counts negatively. All periods: 1000 + 2000 + 4000 − 2000 = 5000. Month:
        // 2000 + 4000 − 2000 = 4000. The year includes last month's 1000 unless this is January,
        // when last month belongs to the previous year.
        val yearRevenue = if (monthStart.get(Calendar.MONTH) != Calendar.JANUARY) 5000L else 4000L
        assertEquals(listOf(5000L, yearRevenue, 4000L), listOf(s.revenueAll, s.revenueYear, s.revenueMonth))

        vm.toggleSort()
        assertEquals(listOf(1, 2, 3, 4), numbers(vm.await { !it.newestFirst }))
        vm.setPeriod(Period.MONTH)
        // The month filter drops invoice 1, which is dated last month.
        assertEquals(listOf(2, 3, 4), numbers(vm.await { it.period == Period.MONTH }))
        vm.setQuery("mar")
        // "mar" matches client Martin, whose invoice 2 and credit note 4 remain.
        assertEquals(listOf(2, 4), numbers(vm.await { it.query == "mar" }))
    }
}
