/*
 * Shows the invoice list as a destination with four callbacks, each pushing a route on the held
 * controller; none pops, so the list stays under what it opens.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.invoices.list.InvoiceListScreen
import com.elretro.ui.navigation.Routes

/** Destination Liste des factures du nav graph. */
class InvoiceListDestination(private val nav: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        // Each callback is remembered on nav, keeping its identity stable across recompositions;
        // create, settings and catalog use fixed route strings.
        val onCreate: () -> Unit = remember(nav) { { nav.navigate("invoices/create") } }
        // Routes.detail(id) builds the route for the chosen invoice.
        val onOpen: (Long) -> Unit = remember(nav) { { id -> nav.navigate(Routes.detail(id)) } }
        val onSettings: () -> Unit = remember(nav) { { nav.navigate("settings") } }
        val onCatalog: () -> Unit = remember(nav) { { nav.navigate("catalog") } }
        InvoiceListScreen(
            onCreateNew = onCreate,
            onOpenInvoice = onOpen,
            onOpenSettings = onSettings,
            onOpenCatalog = onCatalog,
        )
    }
}
