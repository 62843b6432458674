/*
 * Builds the invoice creation screen as one scrolling list: client details, active catalog
 * articles, the cart with its totals, comment and payment, delivery details, then the quote and
 * invoice buttons. Every edit goes through the view model, whose form flow is the single source of
 * what is shown; the screen itself only keeps which dialog is open. Four dialogs sit outside the
 * list: quantity for a catalog article, free line, delivery date and issue confirmation. Once the
 * view model sets an invoice or quote id, the screen hands it to the matching navigation callback.
 */
package com.elretro.ui.invoices.create

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elretro.R
import com.elretro.core.country.LocalCountryProfile
import com.elretro.core.money.Quantity
import com.elretro.core.pdf.labelRes
import com.elretro.data.local.entity.PaymentMethod
import com.elretro.data.local.entity.ProductEntity
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun CreateInvoiceScreen(
    onBack: () -> Unit,
    onOpenInvoice: (Long) -> Unit,
    onOpenQuote: (Long) -> Unit,
    onOpenCatalog: () -> Unit,
) {
    // The form, the active products and the tax opt-out flag are collected as Compose state, so
    // each update from the view model recomposes the list.
    val vm: CreateInvoiceViewModel = elretroViewModel()
    val f by vm.form.collectAsState()
    val products by vm.products.collectAsState()
    val exempt by vm.taxOptedOut.collectAsState()
    val profile = LocalCountryProfile.current
    // Dialog switches: picked holds the article whose quantity dialog is open, or null when it is
    // closed; the three flags open the free-line, confirmation and date dialogs.
    var picked by remember { mutableStateOf<ProductEntity?>(null) }
    var freeLine by remember { mutableStateOf(false) }
    var confirm by remember { mutableStateOf(false) }
    var pickDate by remember { mutableStateOf(false) }
    // Keyed on the id, so each effect fires once when a save sets it; the initial null does
    // nothing.
    LaunchedEffect(f.invoiceId) { f.invoiceId?.let(onOpenInvoice) }
    LaunchedEffect(f.quoteId) { f.quoteId?.let(onOpenQuote) }

    Scaffold(topBar = {
        BackTopBar(stringResource(R.string.create_title), onBack)
    }) { padding ->
        LazyColumn(
            Modifier.padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item { Section(R.string.create_client_section) }
            // Field writes each keystroke straight into the form through edit, with no local copy
            // of the text.
            item { Field(f.clientName, R.string.create_client_name_hint) { v -> vm.edit { it.copy(clientName = v) } } }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.create_pro_toggle), Modifier.weight(1f))
                    Switch(f.pro, { v -> vm.edit { it.copy(pro = v) } })
                }
            }
            // The SIRET field shows only for professional clients. Its text stays in the form when
            // the switch is turned off, and the view model stores it only when pro is on and the
            // text is not empty.
            if (f.pro) item { Field(f.siret, R.string.create_siret_hint) { v -> vm.edit { it.copy(siret = v) } } }
            item { Field(f.phone, R.string.create_phone_required) { v -> vm.edit { it.copy(phone = v) } } }
            item { Field(f.email, R.string.create_email_hint) { v -> vm.edit { it.copy(email = v) } } }
            item { Field(f.address, R.string.create_address_required) { v -> vm.edit { it.copy(address = v) } } }

            item { Section(R.string.create_catalog_section) }
            // With no active article, a hint and a shortcut to the catalog stand in for the list;
            // free lines remain possible below it.
            if (products.isEmpty()) item {
                Column {
                    Text(stringResource(R.string.create_catalog_empty_title), fontWeight = FontWeight.Medium)
                    Text(stringResource(R.string.create_catalog_empty_body))
                    TextButton(onClick = onOpenCatalog) { Text(stringResource(R.string.create_catalog_open)) }
                }
            }
            // Rows are keyed by product id so they keep their identity when the catalog changes.
            // The service note appears only when the article has a service and a note, and a tap
            // opens the quantity dialog for that article.
            items(products, key = { it.id }) { p ->
                ListItem(
                    headlineContent = { Text(p.label) },
                    supportingContent = p.serviceNote?.takeIf { p.hasService }?.let { { Text(it) } },
                    trailingContent = { Text(profile.formatMoney(p.priceCents)) },
                    modifier = Modifier.clickable { picked = p },
                )
            }
            // A free line is a label and a price with no catalog article behind it.
            item { TextButton(onClick = { freeLine = true }) { Text(stringResource(R.string.create_free_line)) } }

            item { Section(R.string.create_cart_section) }
            // Lines carry no stable key, so removal works by the index in this composition;
            // removeLine drops exactly that position and later lines move up by one.
            itemsIndexed(f.lines) { index, l ->
                ListItem(
                    headlineContent = {
                        Text(stringResource(R.string.create_qty_times, Quantity.format(l.quantityMilliUnits, profile.locale)) + " " + l.description)
                    },
                    supportingContent = l.extraNote?.let { { Text(it) } },
                    trailingContent = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Under the tax opt-out the line shows its all-taxes amount; otherwise
                            // it shows its amount before tax.
                            Text(profile.formatMoney(if (exempt) l.lineTtcCents else l.lineHtCents))
                            IconButton(onClick = { vm.removeLine(index) }) {
                                Icon(Icons.Default.Delete, stringResource(R.string.action_remove))
                            }
                        }
                    },
                )
            }
            item {
                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
                    // Under the opt-out only the single total is shown. Otherwise the before-tax,
                    // VAT and all-taxes totals are listed, each summed in cents by the form.
                    if (exempt) {
                        Text(stringResource(R.string.create_total_simple) + " : " + profile.formatMoney(f.totalTtc), fontWeight = FontWeight.Bold)
                    } else {
                        Text(stringResource(R.string.create_total_ht) + " : " + profile.formatMoney(f.totalHt))
                        Text(stringResource(R.string.create_total_vat) + " : " + profile.formatMoney(f.totalVat))
                        Text(stringResource(R.string.create_total_ttc) + " : " + profile.formatMoney(f.totalTtc), fontWeight = FontWeight.Bold)
                    }
                }
            }

            item { Section(R.string.create_comment_section) }
            item { Field(f.comment, R.string.create_comment_hint) { v -> vm.edit { it.copy(comment = v) } } }
            item {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The chips keep this fixed order. The selected chip is the one equal to the
                    // form's payment, which defaults to transfer.
                    listOf(PaymentMethod.CHECK, PaymentMethod.CASH, PaymentMethod.TRANSFER, PaymentMethod.CARD, PaymentMethod.OTHER).forEach { m ->
                        FilterChip(f.payment == m, { vm.edit { it.copy(payment = m) } }, { Text(stringResource(m.labelRes)) })
                    }
                }
            }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.create_cash_in), Modifier.weight(1f))
                    // Cash-in makes the issued invoice paid at once: its due date and payment date
                    // become the issue time instead of a thirty-day term.
                    Switch(f.cashIn, { v -> vm.edit { it.copy(cashIn = v) } })
                }
            }

            item { Section(R.string.create_delivery_section) }
            item {
                val date = f.deliveryDate
                // A null date means no delivery date. The delete button sets it back to null,
                // which brings the add button back.
                if (date == null) {
                    TextButton(onClick = { pickDate = true }) { Text(stringResource(R.string.create_delivery_date_add)) }
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.create_delivery_date_label) + " : " + profile.formatDate(date), Modifier.weight(1f))
                        IconButton(onClick = { vm.edit { it.copy(deliveryDate = null) } }) {
                            Icon(Icons.Default.Delete, stringResource(R.string.action_remove))
                        }
                    }
                }
            }
            item {
                val address = f.deliveryAddress
                if (address == null) {
                    // Adding sets an empty string so the field appears; a blank address is later
                    // saved as null by the view model.
                    TextButton(onClick = { vm.edit { it.copy(deliveryAddress = "") } }) {
                        Text(stringResource(R.string.create_delivery_address_add))
                    }
                } else {
                    Field(address, R.string.create_delivery_address_label) { v -> vm.edit { it.copy(deliveryAddress = v) } }
                }
            }

            // Shown after a failed save or issue; the next attempt clears it.
            if (f.failed) item { Text(stringResource(R.string.common_unknown_error), color = MaterialTheme.colorScheme.error) }
            item {
                Row(Modifier.padding(vertical = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both buttons need a complete form and no save in progress. A quote is saved
                    // at once, while the invoice goes through the confirmation dialog first.
                    OutlinedButton(onClick = vm::saveQuote, enabled = f.complete && !f.busy, modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.create_quote_button))
                    }
                    Button(onClick = { confirm = true }, enabled = f.complete && !f.busy, modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.confirm_issue_confirm))
                    }
                }
            }
        }
    }

    // The quantity text starts at "1". When picked returns to null, the remembered text leaves the
    // composition, so the next opening starts again at "1".
    picked?.let { p ->
        var text by remember { mutableStateOf("1") }
        // A null parse marks the field in error and disables every add button.
        val qty = Quantity.parse(text)
        // Adds only with a parsed quantity, and closes the dialog in both cases.
        val add = { withService: Boolean ->
            if (qty != null) vm.addProduct(p, qty, withService)
            picked = null
        }
        AlertDialog(
            onDismissRequest = { picked = null },
            title = { Text(p.label) },
            text = {
                OutlinedTextField(
                    text, { text = it }, label = { Text(stringResource(R.string.quantity_dialog_label)) },
                    placeholder = { Text(stringResource(R.string.quantity_dialog_hint)) }, isError = qty == null, singleLine = true,
                )
            },
            confirmButton = {
                if (p.hasService) {
                    // An article with a service offers two choices: the article alone, or the
                    // article with its service note attached to the cart line.
                    Row {
                        TextButton(onClick = { add(false) }, enabled = qty != null) { Text(stringResource(R.string.create_product_only)) }
                        TextButton(onClick = { add(true) }, enabled = qty != null) { Text(stringResource(R.string.create_with_service)) }
                    }
                } else {
                    TextButton(onClick = { add(false) }, enabled = qty != null) { Text(stringResource(R.string.action_add)) }
                }
            },
            dismissButton = { TextButton(onClick = { picked = null }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }

    // Label and price are remembered only while this dialog is open, so each opening starts empty.
    if (freeLine) {
        var label by remember { mutableStateOf("") }
        var price by remember { mutableStateOf("") }
        // Prix saisi en unités monétaires, virgule ou point : "12,5" → 1250 centimes.
        val cents = price.trim().replace(',', '.').toBigDecimalOrNull()?.movePointRight(2)
            ?.takeIf { it.signum() > 0 && it.scale() <= 0 }?.toLong()
        AlertDialog(
            onDismissRequest = { freeLine = false },
            title = { Text(stringResource(R.string.free_line_dialog_title)) },
            text = {
                Column {
                    OutlinedTextField(label, { label = it }, label = { Text(stringResource(R.string.free_line_label)) }, singleLine = true)
                    // The error shows only once something is typed. Zero, negative values and
                    // amounts finer than a cent, such as "12.345" (scale 1 after the shift), leave
                    // cents null. Add then stays disabled; it also needs a non-blank label, which
                    // is trimmed before it is sent.
                    OutlinedTextField(
                        price, { price = it }, label = { Text(stringResource(R.string.free_line_price)) },
                        isError = price.isNotEmpty() && cents == null, singleLine = true,
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { cents?.let { vm.addFreeLine(label.trim(), it) }; freeLine = false },
                    enabled = label.isNotBlank() && cents != null,
                ) { Text(stringResource(R.string.action_add)) }
            },
            dismissButton = { TextButton(onClick = { freeLine = false }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }

    if (pickDate) {
        val state = rememberDatePickerState()
        // At an offset of +1 hour, a selection at midnight UTC (d) becomes d − 3,600,000 ms, which
        // is local midnight of the same day. With nothing selected, OK clears the date.
        DatePickerDialog(
            onDismissRequest = { pickDate = false },
            confirmButton = {
                TextButton(onClick = {
                    // Le sélecteur rend minuit UTC ; la date est gardée à minuit local.
                    vm.edit { it.copy(deliveryDate = state.selectedDateMillis?.let { d -> d - TimeZone.getDefault().getOffset(d) }) }
                    pickDate = false
                }) { Text(stringResource(R.string.action_ok)) }
            },
            dismissButton = { TextButton(onClick = { pickDate = false }) { Text(stringResource(R.string.action_cancel)) } },
        ) { DatePicker(state) }
    }

    // The dialog closes itself before issue() runs; the view model also ignores a request while a
    // save is in progress.
    if (confirm) {
        AlertDialog(
            onDismissRequest = { confirm = false },
            title = { Text(stringResource(R.string.confirm_issue_title)) },
            text = {
                Column {
                    Text(stringResource(R.string.confirm_issue_intro))
                    Text(stringResource(R.string.confirm_issue_client, f.clientName))
                    // Summary of what will be issued: the client name, the number of cart lines
                    // and the payment label.
                    Text(stringResource(R.string.confirm_issue_count, f.lines.size))
                    Text(stringResource(R.string.confirm_issue_payment, stringResource(f.payment.labelRes)))
                }
            },
            confirmButton = {
                TextButton(onClick = { confirm = false; vm.issue() }) { Text(stringResource(R.string.confirm_issue_confirm)) }
            },
            dismissButton = { TextButton(onClick = { confirm = false }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
}

/**
 * Section header: the string resource shown as a medium title with space above it.
 */
@Composable
private fun Section(title: Int) {
    Text(stringResource(title), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 12.dp))
}

/**
 * Full-width labelled text field; the caller owns the value and receives every change.
 */
@Composable
private fun Field(value: String, label: Int, onChange: (String) -> Unit) {
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(stringResource(label)) })
}
