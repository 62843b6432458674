package com.elretro.ui.quotes

import androidx.compose.runtime.Composable

@Composable
fun QuoteListScreen(onNavigateToQuote: (Long) -> Unit, onNavigateToCreateQuote: () -> Unit) {
}
