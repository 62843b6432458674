/*
 * Builds the content for the invoice detail destination as a lambda matching the navigation
 * composable's content parameter. It reads the invoice id from the back stack entry and passes it
 * to InvoiceDetailScreen, with back and open-invoice callbacks that act on the given controller.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.invoices.detail.InvoiceDetailScreen
import com.elretro.ui.navigation.Routes

/**
 * An absent arguments bundle gives id 0L, as does a missing key, since Bundle.getLong defaults to
 * 0.
 */
internal fun InvoiceDetailComposable(
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val id = entry.arguments?.getLong("invoiceId") ?: 0L
    InvoiceDetailScreen(
        id,
        onBack = { nav.popBackStack() },
        onNavigateToInvoice = { newId ->
            nav.navigate(Routes.detail(newId)) {
                // Pops every entry above "invoices" before pushing the new detail, so moving
                // between invoices does not pile up detail screens.
                popUpTo("invoices")
            }
        },
    )
}
