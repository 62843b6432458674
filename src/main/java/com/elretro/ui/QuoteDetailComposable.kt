/*
 * Supplies the quote detail destination content, wiring QuoteDetailScreen's back and open-invoice
 * callbacks to the navigation controller.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.navigation.Routes
import com.elretro.ui.quotes.QuoteDetailScreen

/**
 * The back stack entry is unused; when "invoices" is on the back stack, entries above it are
 * popped before the invoice detail is pushed.
 */
internal fun QuoteDetailComposable(
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    QuoteDetailScreen(
        onBack = { nav.popBackStack() },
        onNavigateToInvoice = { invoiceId ->
            nav.navigate(Routes.detail(invoiceId)) { popUpTo("invoices") }
        },
    )
}
