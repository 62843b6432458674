package com.elretro.ui.invoices.create

import androidx.compose.runtime.Composable

@Composable
fun CreateInvoiceScreen(onBack: () -> Unit, onOpenInvoice: (Long) -> Unit, onOpenQuote: (Long) -> Unit, onOpenCatalog: () -> Unit) {
}
