/*
 * Shows one invoice or credit note from the view model's state. The header holds number, date and
 * client address, followed by a link to the source invoice or to the credit note that cancels it,
 * the priced lines, the totals, payment and comment, and further action items. Nothing below the
 * top bar is drawn until the invoice is loaded. Whether the document is a credit note drives the
 * title, the date wording, the sign of the total shown and whether a credit can be requested. The
 * credit dialog asks for a reason and, once the view model reports a new id, navigates to that
 * credit note.
 */
package com.elretro.ui.invoices.detail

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
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elretro.R
import com.elretro.core.country.LocalCountryProfile
import com.elretro.core.money.Quantity
import com.elretro.core.money.TaxRate
import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.local.entity.PaymentMethod
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar

/** id vient de la route ; le ViewModel lit le même "invoiceId" dans son SavedStateHandle. */
@Composable
fun InvoiceDetailScreen(
    @Suppress("UNUSED_PARAMETER") id: Long,
    onBack: () -> Unit,
    onNavigateToInvoice: (Long) -> Unit,
) {
    val vm: InvoiceDetailViewModel = elretroViewModel()
    val state = vm.state.collectAsState()
    val context = LocalContext.current
    val profile = LocalCountryProfile.current
    // Passed as a State object, so InvoiceDetailCreditItem receives the state itself rather than
    // its current value.
    val showCreditDialog = remember { mutableStateOf(false) }
    val inv = state.value.invoice
    // False while the invoice is still loading, since inv is then null.
    val credit = inv?.invoice?.type == InvoiceType.CREDIT_NOTE
    // The title is empty until the invoice is loaded; the same string heads the body and is passed
    // to the buttons item.
    val title = inv?.let {
        stringResource(if (credit) R.string.detail_credit_n else R.string.detail_invoice_n, it.invoice.number)
    }.orEmpty()
    Scaffold(
        topBar = {
            BackTopBar(title, onBack) {
                // Disabled until the invoice is loaded.
                IconButton(onClick = { RegeneratePdfAction(vm) }, enabled = inv != null) {
                    Icon(Icons.Default.Refresh, stringResource(R.string.detail_regenerate_pdf))
                }
            }
        },
    ) { padding ->
        if (inv == null) return@Scaffold
        val i = inv.invoice
        LazyColumn(
            Modifier
                .padding(padding)
                .fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                Column {
                    Text(title, style = MaterialTheme.typography.titleLarge)
                    // Picks a separate date string for credit notes and for invoices.
                    Text(
                        stringResource(
                            if (credit) R.string.detail_issued_on_m else R.string.detail_issued_on_f,
                            profile.formatDate(i.issueDate),
                        ),
                    )
                    Text(inv.client.name, fontWeight = FontWeight.Medium)
                    // The address line comes first, then postal code and city joined by a space.
                    // Blank results are dropped, so a client with neither postal code nor city
                    // shows only the address line.
                    listOfNotNull(inv.client.addressLine, listOfNotNull(inv.client.postalCode, inv.client.city).joinToString(" "))
                        .filter { it.isNotBlank() }
                        .forEach { Text(it) }
                }
            }
            // When the state has a source invoice, its number and date are shown with a button
            // that opens it.
            state.value.source?.let { source ->
                item {
                    Column {
                        Text(
                            stringResource(R.string.detail_credit_for, source.number) + " " +
                                stringResource(R.string.detail_credit_source_date, profile.formatDate(source.issueDate)),
                        )
                        OutlinedButton(onClick = { onNavigateToInvoice(source.id) }) {
                            Text(stringResource(R.string.detail_credit_open_source))
                        }
                    }
                }
            }
            // When a credit note already cancels this invoice, a full-width button in the error
            // color leads to it.
            state.value.credit?.let { c ->
                item {
                    OutlinedButton(onClick = { onNavigateToInvoice(c.id) }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.detail_credited_by, c.number), color = MaterialTheme.colorScheme.error)
                    }
                }
            }
            item { Text(stringResource(R.string.detail_lines_section), style = MaterialTheme.typography.titleMedium) }
            // Each row shows the description, an optional note, then quantity × unit price before
            // tax with the tax label and its rate; the right side shows the line's all-taxes
            // amount.
            items(inv.lines, key = { it.id }) { l ->
                Row {
                    Column(Modifier.weight(1f)) {
                        Text(l.description)
                        l.extraNote?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        Text(
                            "${Quantity.format(l.quantityMilliUnits, profile.locale)} × ${profile.formatMoney(l.unitPriceHtCents)}" +
                                " · ${profile.taxLabel} ${TaxRate.formatPercent(l.vatRateBp, profile.locale)} %",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Text(profile.formatMoney(l.lineTtcCents))
                }
            }
            item {
                HorizontalDivider()
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // For a credit note the last row is the amount to refund, shown with the
                    // stored TTC negated: a stored 1200 is passed to formatMoney as −1200.
                    listOf(
                        stringResource(R.string.pdf_totals_ht) to i.totalHtCents,
                        profile.taxLabel to i.totalVatCents,
                        stringResource(if (credit) R.string.detail_to_refund else R.string.pdf_totals_total_ttc) to
                            if (credit) -i.totalTtcCents else i.totalTtcCents,
                    ).forEach { (label, cents) ->
                        Row {
                            Text(label, Modifier.weight(1f))
                            Text(profile.formatMoney(cents), fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
            item {
                Column {
                    // The when is exhaustive over the payment methods, so a new method does not
                    // compile until it gets its label here.
                    val method = when (i.paymentMethod) {
                        PaymentMethod.CASH -> R.string.create_payment_cash
                        PaymentMethod.TRANSFER -> R.string.create_payment_transfer
                        PaymentMethod.CARD -> R.string.create_payment_card
                        PaymentMethod.CHECK -> R.string.create_payment_check
                        PaymentMethod.OTHER -> R.string.create_payment_other
                    }
                    Text(stringResource(R.string.detail_payment_method, stringResource(method)))
                    // Le commentaire d'un avoir est son motif.
                    if (!i.comment.isNullOrBlank()) {
                        if (credit) {
                            Text(stringResource(R.string.detail_motif, i.comment))
                        } else {
                            Text(stringResource(R.string.detail_comment), style = MaterialTheme.typography.titleSmall)
                            Text(i.comment)
                        }
                    }
                }
            }
            InvoiceDetailButtonsItem(state, context, inv, title)
            InvoiceDetailXmlItem(vm, context, inv)
            // The credit item is offered only for a plain invoice that no credit note cancels yet.
            if (!credit && state.value.credit == null) InvoiceDetailCreditItem(showCreditDialog)
        }
        // The dialog closes on cancel or on success; only a non-null id leads to the new credit
        // note.
        if (showCreditDialog.value) {
            CreditDialog(i.number, vm) { newId ->
                showCreditDialog.value = false
                newId?.let(onNavigateToInvoice)
            }
        }
    }
}

/** onClose(null) : annulé ; onClose(id) : l'avoir id vient d'être émis. */
@Composable
private fun CreditDialog(number: Int, vm: InvoiceDetailViewModel, onClose: (Long?) -> Unit) {
    // The reason typed by the user. error is set when the view model reports no new id and cleared
    // by the next keystroke.
    var motif by remember { mutableStateOf("") }
    var error by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { onClose(null) },
        title = { Text(stringResource(R.string.credit_dialog_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.credit_dialog_intro, number))
                OutlinedTextField(
                    value = motif,
                    onValueChange = { motif = it; error = false },
                    label = { Text(stringResource(R.string.credit_dialog_motif_label)) },
                    placeholder = { Text(stringResource(R.string.credit_dialog_motif_hint)) },
                    isError = error,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The dialog stays open on failure, so the reason can be edited and confirmed
                // again.
                if (error) Text(stringResource(R.string.credit_dialog_error), color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = {
            TextButton(onClick = {
                vm.createCreditNote(motif) { newId -> if (newId == null) error = true else onClose(newId) }
            }) { Text(stringResource(R.string.credit_dialog_confirm)) }
        },
        dismissButton = { TextButton(onClick = { onClose(null) }) { Text(stringResource(R.string.action_cancel)) } },
    )
}
