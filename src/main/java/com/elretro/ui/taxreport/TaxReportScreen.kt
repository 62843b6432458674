/*
 * Shows the tax report for a chosen period as a table with one row per tax rate, followed by a
 * totals card and a closing note. The period selector and the rows come from TaxReportViewModel's
 * state. Formatting uses the country profile from LocalCountryProfile rather than one stored in
 * that state. The private Cells helper lays out the header and every data row in equal-width
 * columns.
 */
package com.elretro.ui.taxreport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elretro.R
import com.elretro.core.country.LocalCountryProfile
import com.elretro.core.money.TaxRate
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar
import com.elretro.ui.stats.PeriodBar
import com.elretro.ui.stats.ValueRow

@Composable
fun TaxReportScreen(onBack: () -> Unit) {
    val vm: TaxReportViewModel = elretroViewModel()
    val state by vm.state.collectAsStateWithLifecycle()
    val profile = LocalCountryProfile.current
    Scaffold(
        topBar = {
            BackTopBar(stringResource(R.string.tax_report_title), onBack)
        },
    ) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { PeriodBar(state.period, state.label, vm::setPeriod) }
            // Gated on loaded so the empty message does not show while the first result is
            // pending; during loading neither the message nor the table appears.
            if (state.loaded && state.rows.isEmpty()) {
                item { Text(stringResource(R.string.tax_report_empty)) }
            }
            // The header, the rows and the totals card are all skipped when there are no rows.
            if (state.rows.isNotEmpty()) {
                item {
                    Cells(
                        listOf(
                            stringResource(R.string.tax_report_rate),
                            stringResource(R.string.tax_report_ht),
                            profile.taxLabel,
                            stringResource(R.string.tax_report_total_ttc),
                        ),
                        FontWeight.SemiBold,
                    )
                }
                // rateBp is the item key, so each rate must appear in only one row or LazyColumn
                // throws; the percentage text gets a trailing " %" after formatting with the
                // profile's locale.
                items(state.rows, key = { it.rateBp }) { row ->
                    Cells(
                        listOf(
                            "${TaxRate.formatPercent(row.rateBp, profile.locale)} %",
                            profile.formatMoney(row.htCents),
                            profile.formatMoney(row.vatCents),
                            profile.formatMoney(row.ttcCents),
                        ),
                    )
                }
                // The totals come from the state's own fields, not from summing the rows on
                // screen.
                item {
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp)) {
                            ValueRow(stringResource(R.string.tax_report_total_ht), profile.formatMoney(state.totalHt))
                            ValueRow(stringResource(R.string.tax_report_total_tax), profile.formatMoney(state.totalVat))
                            ValueRow(stringResource(R.string.tax_report_total_ttc), profile.formatMoney(state.totalTtc))
                        }
                    }
                }
            }
            // The note is shown in every state, including empty and loading.
            item {
                Text(
                    stringResource(R.string.tax_report_note),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Splits the row evenly among the given texts, with weight 1f each. The first column is
 * start-aligned and the rest end-aligned so amounts line up. The header passes SemiBold, and data
 * rows keep the Normal default.
 */
@Composable
private fun Cells(texts: List<String>, weight: FontWeight = FontWeight.Normal) {
    Row(Modifier.fillMaxWidth()) {
        texts.forEachIndexed { i, t ->
            Text(t, Modifier.weight(1f), fontWeight = weight, textAlign = if (i == 0) TextAlign.Start else TextAlign.End)
        }
    }
}

