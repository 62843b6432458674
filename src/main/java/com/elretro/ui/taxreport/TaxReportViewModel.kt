/*
 * Publishes the VAT report for one chosen period as a StateFlow. Each new value of the period flow
 * restarts the DAO breakdown query for that period's bounds. Every result becomes a loaded state
 * that carries the period and its label. Until the first result arrives, the state holds the
 * current period with no rows and loaded set to false.
 */
package com.elretro.ui.taxreport

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.data.local.dao.InvoiceDao
import com.elretro.data.local.dao.VatRateBreakdown
import com.elretro.ui.stats.StatsPeriod
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Une ligne par taux de TVA sur la période ; les avoirs, négatifs, s'y retranchent. */
data class TaxReportState(
    val period: StatsPeriod,
    val label: String,
    val rows: List<VatRateBreakdown> = emptyList(),
    val loaded: Boolean = false,
) {
    /**
     * Each total is a plain signed sum of the rows' cents, and is 0 when there are no rows.
     */
    val totalHt: Long get() = rows.sumOf { it.htCents }
    val totalVat: Long get() = rows.sumOf { it.vatCents }
    val totalTtc: Long get() = rows.sumOf { it.ttcCents }
}

@OptIn(ExperimentalCoroutinesApi::class)
class TaxReportViewModel(
    private val context: Context,
    private val invoiceDao: InvoiceDao,
) : ViewModel() {
    private val period = MutableStateFlow(StatsPeriod.current())

    /**
     * flatMapLatest cancels the previous period's query as soon as a new period is emitted, so a
     * late result for an old period cannot replace the newer one. Eagerly starts collecting when
     * the view model is built, whether or not anyone observes it.
     */
    val state: StateFlow<TaxReportState> = period
        .flatMapLatest { p ->
            invoiceDao.vatBreakdown(p.from, p.to).map { TaxReportState(p, p.label(context), it, loaded = true) }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, TaxReportState(period.value, period.value.label(context)))

    /**
     * MutableStateFlow ignores a value equal to the current one, so setting the same period again
     * starts no new query.
     */
    fun setPeriod(p: StatsPeriod) {
        period.value = p
    }
}
