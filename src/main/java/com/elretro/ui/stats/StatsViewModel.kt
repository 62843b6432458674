/*
 * Computes period statistics by combining the selected period, every invoice from the repository
 * and the country profile, and rebuilds the whole StatsState whenever any of the three emits.
 * Documents are kept when they fall in the period and are not cancelled. They are then summed into
 * totals, a net invoice count and two top-five lists.
 */
package com.elretro.ui.stats

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.country.CountryProfile
import com.elretro.data.local.entity.InvoiceStatus
import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.preferences.CountryPreferences
import com.elretro.data.repository.InvoiceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Chiffres d'une période. Un avoir compte contre sa facture, dans la période de celle-ci : ses
 * montants et quantités sont négatifs, et il retire une facture du nombre.
 */
data class StatsState(
    val period: StatsPeriod,
    val label: String,
    val profile: CountryProfile,
    val revenueHtCents: Long = 0,
    val revenueTtcCents: Long = 0,
    val taxCents: Long = 0,
    val invoiceCount: Int = 0,
    val topProducts: List<Pair<String, Long>> = emptyList(), // libellé, milliunités
    val topClients: List<Pair<String, Long>> = emptyList(),  // nom, CA HT en centimes
    val empty: Boolean = true,
) {
    /**
     * Integer division truncates, so 10000 cents over 3 invoices gives 3333; a count of zero or
     * below gives 0.
     */
    val avgTicketCents: Long get() = if (invoiceCount > 0) revenueHtCents / invoiceCount else 0
}

class StatsViewModel(
    private val context: Context,
    private val repo: InvoiceRepository,
    private val countryPrefs: CountryPreferences,
) : ViewModel() {
    private val period = MutableStateFlow(StatsPeriod.current())

    val state: StateFlow<StatsState> = combine(period, repo.observeAll(), countryPrefs.profile) { p, all, profile ->
        // Un avoir est daté comme la facture qu'il annule.
        val dates = all.associate { it.invoice.id to it.invoice.issueDate }
        val docs = all.filter {
            // A credit note takes its linked invoice's issue date; if that invoice is not in the
            // list, the note falls back to its own date.
            val date = it.invoice.linkedInvoiceId?.let(dates::get) ?: it.invoice.issueDate
            // The range is half-open, so a document dated exactly at p.to belongs to the next
            // period.
            it.invoice.status != InvoiceStatus.CANCELLED && date >= p.from && date < p.to
        }
        // Credit notes stay in docs with negative amounts, so the sums are net. The count
        // subtracts two per credit note: 3 invoices and 1 credit note give 4 − 2 = 2. Top lists
        // keep only positive totals, so a fully credited product or client drops out, and clients
        // sharing a name are grouped together.
        StatsState(
            period = p,
            label = p.label(context),
            profile = profile,
            revenueHtCents = docs.sumOf { it.invoice.totalHtCents },
            revenueTtcCents = docs.sumOf { it.invoice.totalTtcCents },
            taxCents = docs.sumOf { it.invoice.totalVatCents },
            invoiceCount = docs.size - 2 * docs.count { it.invoice.type == InvoiceType.CREDIT_NOTE },
            topProducts = docs.flatMap { it.lines }.groupBy({ it.description }, { it.quantityMilliUnits })
                .map { (label, q) -> label to q.sum() }.filter { it.second > 0 }.sortedByDescending { it.second }.take(TOP),
            topClients = docs.groupBy({ it.client.name }, { it.invoice.totalHtCents })
                .map { (name, ht) -> name to ht.sum() }.filter { it.second > 0 }.sortedByDescending { it.second }.take(TOP),
            empty = docs.isEmpty(),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, StatsState(period.value, period.value.label(context), countryPrefs.current))

    fun setPeriod(p: StatsPeriod) {
        period.value = p
    }

    private companion object {
        const val TOP = 5
    }
}
