/*
 * Supplies the quote list destination content, mapping each QuoteListScreen callback to a
 * navigation call on the shared controller.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.navigation.Routes
import com.elretro.ui.quotes.QuoteListScreen

/**
 * Opening a quote builds its route through Routes.quoteDetail, while creation reuses the
 * "invoices/create" route rather than a quote-specific one.
 */
internal fun QuoteListComposable(
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    QuoteListScreen(
        onNavigateToQuote = { id -> nav.navigate(Routes.quoteDetail(id)) },
        onNavigateToCreateQuote = { nav.navigate("invoices/create") },
    )
}
