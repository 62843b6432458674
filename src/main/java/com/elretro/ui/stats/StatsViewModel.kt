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
 * Chiffres d'une période. Un avoir compte contre sa facture : montants et quantités négatifs,
 * et une facture de moins.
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
    val avgTicketCents: Long get() = if (invoiceCount > 0) revenueHtCents / invoiceCount else 0
}

class StatsViewModel(
    private val context: Context,
    private val repo: InvoiceRepository,
    private val countryPrefs: CountryPreferences,
) : ViewModel() {
    private val period = MutableStateFlow(StatsPeriod.current())

    val state: StateFlow<StatsState> = combine(period, repo.observeAll(), countryPrefs.profile) { p, all, profile ->
        val docs = all.filter {
            it.invoice.status != InvoiceStatus.CANCELLED && it.invoice.issueDate >= p.from && it.invoice.issueDate < p.to
        }
        val credit = { t: InvoiceType -> if (t == InvoiceType.CREDIT_NOTE) -1 else 1 }
        StatsState(
            period = p,
            label = p.label(context),
            profile = profile,
            revenueHtCents = docs.sumOf { it.invoice.totalHtCents },
            revenueTtcCents = docs.sumOf { it.invoice.totalTtcCents },
            taxCents = docs.sumOf { it.invoice.totalVatCents },
            invoiceCount = docs.sumOf { credit(it.invoice.type) },
            topProducts = docs.flatMap { d -> d.lines.map { it.description to Math.abs(it.quantityMilliUnits) * credit(d.invoice.type) } }
                .groupBy({ it.first }, { it.second }).mapValues { it.value.sum() }
                .filterValues { it > 0 }.toList().sortedByDescending { it.second }.take(TOP),
            topClients = docs.groupBy({ it.client.name }, { it.invoice.totalHtCents }).mapValues { it.value.sum() }
                .filterValues { it > 0 }.toList().sortedByDescending { it.second }.take(TOP),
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
