/*
 * Shows the CSV export screen as a navigation destination whose back action pops the top entry
 * from the held controller's stack.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.csvexport.ExportScreen

/** Destination Export CSV : le retour dépile l'écran. */
class ExportDestination(private val nav: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        // remember keeps one callback instance per controller, so the screen receives a stable
        // lambda across recompositions.
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        ExportScreen(onBack = onBack)
    }
}
