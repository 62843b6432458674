/*
 * Shows the catalog screen as a navigation destination; its back action pops the top entry off the
 * held controller's back stack.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.catalog.CatalogScreen

/** Destination Catalogue : le retour dépile l'écran. */
class CatalogDestination(private val nav: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        // Keyed on nav, so recompositions reuse one lambda; the Boolean returned by popBackStack
        // is dropped.
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        CatalogScreen(onBack = onBack)
    }
}
