/*
 * Shows the CSV import screen as a destination; back pops the held controller's top entry.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.csvimport.ImportScreen

/** Destination Import CSV : le retour dépile l'écran. */
class ImportDestination(private val nav: NavHostController) {
    /**
     * Extension on AnimatedContentScope, so it is only callable inside that scope; the back-stack
     * entry is received but never read.
     */
    @Composable
    fun AnimatedContentScope.invoke(
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        ImportScreen(onBack = onBack)
    }
}
