/*
 * Shows the statistics for the period held in StatsViewModel: a period selector, then the revenue
 * and tax cards, then the top product and client lists. Everything is read from one StatsState,
 * whose country profile formats all money. The selector feeds changes back through setPeriod,
 * which recomputes the whole state.
 */
package com.elretro.ui.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elretro.R
import com.elretro.core.money.Quantity
import com.elretro.elretroViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatsScreen() {
    val vm: StatsViewModel = elretroViewModel()
    val s by vm.state.collectAsStateWithLifecycle()
    // Bound to the profile of the current state, so a country change re-formats every amount on
    // the next recomposition.
    val money = s.profile::formatMoney
    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.stats_title)) }) }) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The period bar is added before the empty check so the user can still move to another
            // period when there is nothing to show.
            item { PeriodBar(s.period, s.label, vm::setPeriod) }
            // The initial state counts as empty until the first figures arrive, so this message
            // also shows during loading; returning skips every card and list below.
            if (s.empty) {
                item { Text(stringResource(R.string.stats_no_data), color = MaterialTheme.colorScheme.onSurfaceVariant) }
                return@LazyColumn
            }
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text(stringResource(R.string.stats_kpi_revenue_ht_value, money(s.revenueHtCents)),
                            style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                        ValueRow(stringResource(R.string.stats_kpi_revenue_ttc), money(s.revenueTtcCents))
                        ValueRow(stringResource(R.string.stats_kpi_invoice_count), s.invoiceCount.toString())
                        ValueRow(stringResource(R.string.stats_kpi_avg_ticket), money(s.avgTicketCents))
                    }
                }
            }
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        ValueRow(stringResource(R.string.stats_tax_collected, s.profile.taxLabel), money(s.taxCents))
                        Text(stringResource(R.string.stats_tax_subtitle, s.profile.taxLabel),
                            style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
            // Each list header is emitted only when its list has entries, so no heading appears
            // above an empty list.
            if (s.topProducts.isNotEmpty()) {
                item { Text(stringResource(R.string.stats_top_products), fontWeight = FontWeight.SemiBold) }
                // Quantities are held in thousandths of a unit and formatted by Quantity with the
                // profile's locale.
                items(s.topProducts) { (label, qty) ->
                    ValueRow(label, stringResource(R.string.stats_count_units, Quantity.format(qty, s.profile.locale)))
                }
            }
            if (s.topClients.isNotEmpty()) {
                item { Text(stringResource(R.string.stats_top_clients), fontWeight = FontWeight.SemiBold) }
                items(s.topClients) { (name, cents) -> ValueRow(name, money(cents)) }
            }
        }
    }
}

