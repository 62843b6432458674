package com.elretro.ui.invoices.detail

import androidx.compose.runtime.Composable

@Composable
fun InvoiceDetailScreen(id: Long, onBack: () -> Unit, onNavigateToInvoice: (Long) -> Unit) {
}
