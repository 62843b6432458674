/*
 * Supplies the settings destination content, turning each SettingsScreen callback into a
 * navigation call on the given controller.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.settings.SettingsScreen

/**
 * Each forward callback pushes a fixed route on top of settings without popUpTo, so going back
 * returns here; every string must match a route registered in the graph, or navigate throws
 * IllegalArgumentException.
 */
internal fun SettingsComposable(
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen(
        onBack = { nav.popBackStack() },
        onNavigateToCatalog = { nav.navigate("catalog") },
        onNavigateToImport = { nav.navigate("import") },
        onNavigateToExport = { nav.navigate("export") },
        onNavigateToFec = { nav.navigate("fec") },
        onNavigateToTaxReport = { nav.navigate("taxreport") },
        onNavigateToBackup = { nav.navigate("backup") },
        onNavigateToCompany = { nav.navigate("company") },
        onNavigateToSecurity = { nav.navigate("security") },
    )
}
