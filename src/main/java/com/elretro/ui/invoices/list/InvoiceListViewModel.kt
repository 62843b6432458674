/*
 * Builds the invoice list screen state by merging all invoices, three filter flows, three revenue
 * totals and the company record into one StateFlow. The three setters only write to query, period
 * and newestFirst, and every emission from any source refilters, resorts and rebuilds the whole
 * InvoiceListUiState. yearStart and monthStart are computed once, at construction, so the YEAR and
 * MONTH bounds and revenues stay fixed for the life of the view model.
 */
package com.elretro.ui.invoices.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.local.relation.InvoiceWithDetails
import com.elretro.data.repository.CompanyRepository
import com.elretro.data.repository.InvoiceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import java.util.Calendar

enum class Period { ALL, YEAR, MONTH }

data class InvoiceListUiState(
    /** Factures et avoirs après recherche, période et tri. */
    val items: List<InvoiceWithDetails> = emptyList(),
    /** Ids des factures annulées par un avoir. */
    val creditedIds: Set<Long> = emptySet(),
    val query: String = "",
    val period: Period = Period.ALL,
    val newestFirst: Boolean = true,
    /** Rien n'est encore émis : carte de premier lancement. */
    val firstRun: Boolean = false,
    val revenueAll: Long = 0,
    val revenueYear: Long = 0,
    val revenueMonth: Long = 0,
    val companyName: String = "",
)

class InvoiceListViewModel(repo: InvoiceRepository, companyRepo: CompanyRepository) : ViewModel() {

    private val query = MutableStateFlow("")
    private val period = MutableStateFlow(Period.ALL)
    private val newestFirst = MutableStateFlow(true)

    // Début de l'année et du mois courants, à minuit.
    private val yearStart: Long
    private val monthStart: Long

    /**
     * Must stay above revenue and state: Kotlin runs initializers in declaration order, and both
     * of those read yearStart and monthStart.
     */
    init {
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        monthStart = cal.timeInMillis
        // The calendar is already on day 1 at midnight, so setting January gives the year start:
        // on 15 March this yields 1 March, then 1 January, both at 00:00 local time.
        cal.set(Calendar.MONTH, Calendar.JANUARY)
        yearStart = cal.timeInMillis
    }

    /**
     * Packed into one Triple so the main combine receives the filters as a single value and
     * destructures it.
     */
    private val filters = combine(query, period, newestFirst) { q, p, n -> Triple(q, p, n) }

    /**
     * Null totals from the repository are turned into 0.
     */
    private val revenue = combine(
        repo.observeRevenueSince(0),
        repo.observeRevenueSince(yearStart),
        repo.observeRevenueSince(monthStart),
    ) { all, year, month -> Triple(all ?: 0, year ?: 0, month ?: 0) }

    val state: StateFlow<InvoiceListUiState> = combine(
        repo.observeAll(), filters, revenue, companyRepo.observe(),
    ) { all, (q, p, newest), (rAll, rYear, rMonth), company ->
        val since = when (p) {
            // Long.MIN_VALUE makes the issueDate test accept every invoice.
            Period.ALL -> Long.MIN_VALUE
            Period.YEAR -> yearStart
            Period.MONTH -> monthStart
        }
        // A blank query keeps everything in the period; otherwise the trimmed query must appear in
        // the invoice number's digits or, ignoring case, in the client name, so "12" matches
        // invoices 112 and 1203.
        val found = all.filter {
            it.invoice.issueDate >= since && (q.isBlank() ||
                it.invoice.number.toString().contains(q.trim()) ||
                it.client.name.contains(q.trim(), ignoreCase = true))
        }
        // Invoices issued on the same date are ordered by number, and reversed() flips both keys.
        val byDate = compareBy<InvoiceWithDetails>({ it.invoice.issueDate }, { it.invoice.number })
        InvoiceListUiState(
            items = found.sortedWith(if (newest) byDate.reversed() else byDate),
            creditedIds = all.filter { it.invoice.type == InvoiceType.CREDIT_NOTE }
                .mapNotNull { it.invoice.linkedInvoiceId }.toSet(),
            query = q,
            period = p,
            newestFirst = newest,
            firstRun = all.isEmpty(),
            revenueAll = rAll,
            revenueYear = rYear,
            revenueMonth = rMonth,
            companyName = company?.name.orEmpty(),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, InvoiceListUiState())

    fun setQuery(q: String) { query.value = q }

    fun setPeriod(p: Period) { period.value = p }

    fun toggleSort() { newestFirst.value = !newestFirst.value }
}
