package com.elretro.ui.quotes

import androidx.compose.runtime.Composable

@Composable
fun QuoteDetailScreen(onBack: () -> Unit, onNavigateToInvoice: (Long) -> Unit) {
}
