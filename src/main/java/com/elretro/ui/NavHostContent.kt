package com.elretro.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

@Suppress("LongMethod")
private class NavHostContent(
    private val nav: NavHostController,
    private val start: String,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val nav = this.nav
        // start must equal one of the route strings registered below, or the host has no valid
        // first destination.
        NavHost(nav, startDestination = start, Modifier.padding(innerPadding)) {
            composable("welcome") { welcomeScreen(nav) }
            composable("invoices") { invoicesScreen(nav) }
            composable("stats") { statsScreen() }
            // invoiceId is typed Long, so the literal segment "create" is not taken as an invoice
            // id.
            composable("invoices/create") { invoiceCreateScreen(nav) }
            composable(
                "invoices/{invoiceId}",
                arguments = listOf(navArgument("invoiceId") { type = NavType.LongType }),
            ) { invoiceDetailScreen(nav) }
            composable("quotes") { quotesScreen(nav) }
            composable(
                "quotes/{quoteId}",
                arguments = listOf(navArgument("quoteId") { type = NavType.LongType }),
            ) { quoteDetailScreen(nav) }
            composable("settings") { settingsScreen(nav) }
            composable("taxreport") { taxReportScreen(nav) }
            composable("fec") { fecScreen(nav) }
            composable("backup") { backupScreen(nav) }
            composable("company") { companyScreen(nav) }
            composable("security") { securityScreen(nav) }
            composable("catalog") { catalogScreen(nav) }
            composable("import") { importScreen(nav) }
            composable("export") { exportScreen(nav) }
        }
    }
}
