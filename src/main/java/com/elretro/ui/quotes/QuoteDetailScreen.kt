/*
 * Shows one quote: a banner linking to the invoice it became, the client and validity date, each
 * line, the totals and comment, and buttons to share a PDF or convert the quote to an invoice. All
 * data comes from QuoteDetailViewModel's state, and the screen acts only through vm.pdf and
 * vm.convert. Conversion passes through a confirmation dialog driven by the local confirm flag.
 * Once the view model sets openInvoiceId, an effect navigates to that invoice.
 */
package com.elretro.ui.quotes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elretro.R
import com.elretro.core.country.LocalCountryProfile
import com.elretro.core.money.Quantity
import com.elretro.core.money.TaxRate
import com.elretro.core.pdf.ShareInvoice
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar
import com.elretro.ui.stats.ValueRow

@Composable
fun QuoteDetailScreen(onBack: () -> Unit, onNavigateToInvoice: (Long) -> Unit) {
    val vm: QuoteDetailViewModel = elretroViewModel()
    val state by vm.state.collectAsStateWithLifecycle()
    val profile = LocalCountryProfile.current
    val context = LocalContext.current
    var confirm by remember { mutableStateOf(false) }
    // Keyed on openInvoiceId, so it fires only when the id changes; it starts null, so nothing
    // happens until a conversion succeeds.
    LaunchedEffect(state.openInvoiceId) { state.openInvoiceId?.let(onNavigateToInvoice) }
    val q = state.quote
    Scaffold(
        topBar = {
            BackTopBar(q?.let { stringResource(R.string.quote_list_n, it.quote.number) }.orEmpty(), onBack)
        },
    ) { padding ->
        if (q == null) return@Scaffold
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The banner appears only for a converted quote, and tapping anywhere on the card
            // opens that invoice.
            q.quote.convertedInvoiceId?.let { invoiceId ->
                item {
                    Card(
                        onClick = { onNavigateToInvoice(invoiceId) },
                        Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                    ) {
                        Column(Modifier.padding(16.dp)) {
                            Text(stringResource(R.string.quote_converted_banner), fontWeight = FontWeight.SemiBold)
                            // invoiceNumber stays null if the invoice lookup found nothing, and
                            // then only the banner text shows.
                            state.invoiceNumber?.let { Text(stringResource(R.string.detail_invoice_n, it)) }
                        }
                    }
                }
            }
            item {
                Text(q.client.name, style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.quote_valid_until, profile.formatDate(q.quote.validUntil)))
            }
            // Rows are keyed by line id, so the list keeps each row's identity across updates.
            items(q.lines, key = { it.id }) { l ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Column(Modifier.weight(1f)) {
                        Text(l.description)
                        // Quantity is in milli-units, the unit price in cents and the VAT rate in
                        // basis points, each formatted with the country profile's locale.
                        Text(
                            "${Quantity.format(l.quantityMilliUnits, profile.locale)} × ${profile.formatMoney(l.unitPriceHtCents)}" +
                                " · ${TaxRate.formatPercent(l.vatRateBp, profile.locale)} %",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Shows the stored line total; nothing is recomputed here.
                    Text(profile.formatMoney(l.lineHtCents))
                }
            }
            item {
                HorizontalDivider()
                ValueRow(stringResource(R.string.pdf_totals_ht), profile.formatMoney(q.quote.totalHtCents))
                // The tax label comes from the country profile rather than a fixed string
                // resource.
                ValueRow(profile.taxLabel, profile.formatMoney(q.quote.totalVatCents))
                ValueRow(stringResource(R.string.pdf_totals_total_ttc), profile.formatMoney(q.quote.totalTtcCents))
                q.quote.comment?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            // The error line stays until a later conversion succeeds, which clears convertError.
            if (state.convertError) {
                item { Text(stringResource(R.string.quote_convert_error), color = MaterialTheme.colorScheme.error) }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The share intent starts only after the view model has produced the file. The
                    // quote number and client email come from q as it was in this composition.
                    OutlinedButton(onClick = {
                        vm.pdf { file ->
                            context.startActivity(
                                ShareInvoice.intent(context, file, q.quote.number, state.companyName, q.client.email, isQuote = true),
                            )
                        }
                    }, modifier = Modifier.weight(1f)) {
                        Icon(Icons.Default.Share, contentDescription = null)
                        Text(stringResource(R.string.action_share))
                    }
                    // The convert button is hidden once the quote has an invoice, so it can't be
                    // converted twice from this screen.
                    if (q.quote.convertedInvoiceId == null) {
                        Button(onClick = { confirm = true }, modifier = Modifier.weight(1f)) {
                            Text(stringResource(R.string.quote_detail_convert))
                        }
                    }
                }
            }
        }
    }
    // The dialog is drawn outside the Scaffold. Confirming closes it before convert runs, so it
    // doesn't stay open during the conversion.
    if (confirm) {
        AlertDialog(
            onDismissRequest = { confirm = false },
            title = { Text(stringResource(R.string.quote_convert_dialog_title)) },
            text = { Text(stringResource(R.string.quote_convert_dialog_body)) },
            confirmButton = {
                TextButton(onClick = { confirm = false; vm.convert() }) { Text(stringResource(R.string.quote_detail_convert)) }
            },
            dismissButton = { TextButton(onClick = { confirm = false }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
}
