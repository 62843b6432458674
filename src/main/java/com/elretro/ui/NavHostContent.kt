/*
 * Builds the app's navigation graph. NavHostContent is created with a controller and a start
 * route. Invoking it sets up a NavHost in which every string route calls a private helper below.
 * Helpers for richer screens pass the controller, so those screens can navigate onward, and the
 * current back-stack entry from entry(), which gives them route arguments and an entry-scoped
 * store. Simpler screens receive only an onBack lambda that pops the stack.
 */
package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.elretro.ui.backup.BackupScreen
import com.elretro.ui.company.CompanyInfoScreen
import com.elretro.ui.fec.FecScreen
import com.elretro.ui.security.SecurityScreen
import com.elretro.ui.stats.StatsScreen
import com.elretro.ui.taxreport.TaxReportScreen
import com.elretro.ui.welcome.WelcomeScreen

/**
 * start must be one of the routes registered in invoke, since NavHost opens that destination
 * first.
 */
@Suppress("LongMethod")
internal class NavHostContent(
    private val nav: NavHostController,
    private val start: String,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The caller's padding wraps the host, so every destination is laid out inside it.
        NavHost(nav, startDestination = start, Modifier.padding(innerPadding)) {
            composable("welcome") { welcomeScreen(nav) }
            composable("invoices") { invoicesScreen(nav) }
            composable("stats") { statsScreen() }
            // Literal route sharing the invoices/ prefix with the detail pattern below, whose
            // argument is typed Long.
            composable("invoices/create") { invoiceCreateScreen(nav) }
            // invoiceId is parsed as a Long: navigating to "invoices/42" stores 42L in the entry's
            // arguments under invoiceId.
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

// Entrée de pile de la destination en cours de composition : NavHost la fournit comme ViewModelStoreOwner.
@Composable
private fun entry() = LocalViewModelStoreOwner.current as NavBackStackEntry

// Une fois l'entreprise créée, l'accueil quitte la pile : le retour ne le rouvre pas.
@Composable
private fun welcomeScreen(nav: NavHostController) =
    WelcomeScreen(onDone = { nav.navigate("invoices") { popUpTo("welcome") { inclusive = true } } })

/**
 * The destination object is rebuilt on each recomposition with the controller and invoked with the
 * current entry, inside the AnimatedContentScope receiver.
 */
@Composable
private fun AnimatedContentScope.invoicesScreen(nav: NavHostController) =
    with(InvoiceListDestination(nav)) { invoke(entry()) }

/**
 * No controller is passed, so nothing here lets the stats screen navigate.
 */
@Composable
private fun statsScreen() = StatsScreen()

@Composable
private fun AnimatedContentScope.invoiceCreateScreen(nav: NavHostController) =
    with(CreateInvoiceDestination(nav)) { invoke(entry()) }

/**
 * Scope and entry are passed explicitly, and the entry carries the invoiceId argument.
 */
@Composable
private fun AnimatedContentScope.invoiceDetailScreen(nav: NavHostController) =
    InvoiceDetailComposable(nav)(this, entry())

@Composable
private fun AnimatedContentScope.quotesScreen(nav: NavHostController) = QuoteListComposable(nav)(this, entry())

/**
 * The entry carries the quoteId parsed as Long by the route above.
 */
@Composable
private fun AnimatedContentScope.quoteDetailScreen(nav: NavHostController) =
    QuoteDetailComposable(nav)(this, entry())

@Composable
private fun AnimatedContentScope.settingsScreen(nav: NavHostController) = SettingsComposable(nav)(this, entry())

/**
 * Back pops the current entry and returns to whichever screen opened the report.
 */
@Composable
private fun taxReportScreen(nav: NavHostController) = TaxReportScreen(onBack = { nav.popBackStack() })

@Composable
private fun fecScreen(nav: NavHostController) = FecScreen(onBack = { nav.popBackStack() })

@Composable
private fun backupScreen(nav: NavHostController) = BackupScreen(onBack = { nav.popBackStack() })

@Composable
private fun companyScreen(nav: NavHostController) = CompanyInfoScreen(onBack = { nav.popBackStack() })

/**
 * Same back handling as the other single-callback screens.
 */
@Composable
private fun securityScreen(nav: NavHostController) = SecurityScreen(onBack = { nav.popBackStack() })

@Composable
private fun AnimatedContentScope.catalogScreen(nav: NavHostController) =
    with(CatalogDestination(nav)) { invoke(entry()) }

@Composable
private fun AnimatedContentScope.importScreen(nav: NavHostController) =
    with(ImportDestination(nav)) { invoke(entry()) }

/**
 * Built like the catalog and import helpers: a fresh object invoked with the current entry.
 */
@Composable
private fun AnimatedContentScope.exportScreen(nav: NavHostController) =
    with(ExportDestination(nav)) { invoke(entry()) }
