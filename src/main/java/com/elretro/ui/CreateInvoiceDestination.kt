package com.elretro.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elretro.ui.invoices.create.CreateInvoiceScreen
import com.elretro.ui.navigation.Routes

/** Destination Création de facture du nav graph. */
class CreateInvoiceDestination(private val nav: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        // Keyed on nav so each callback keeps one instance across recompositions.
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        // On retire l'écran Création de la pile puis on navigue vers le détail de la facture créée : le retour
        // depuis le détail ne ramène donc pas au formulaire. Sur la face « devis », idem avec le détail de devis.
        val onOpenInvoice: (Long) -> Unit = remember(nav) {
            { id ->
                nav.popBackStack()
                // Order matters: navigating before popping would remove the detail screen just
                // pushed instead of the form.
                nav.navigate(Routes.detail(id))
            }
        }
        val onOpenQuote: (Long) -> Unit = remember(nav) {
            { id ->
                nav.popBackStack()
                // navigate runs even if popBackStack found nothing to pop, so the quote detail
                // still opens.
                nav.navigate(Routes.quoteDetail(id))
            }
        }
        // Ouverture du catalogue depuis le formulaire de création.
        val onCatalog: () -> Unit = remember(nav) { { nav.navigate("catalog") } }
        CreateInvoiceScreen(
            onBack = onBack,
            onOpenInvoice = onOpenInvoice,
            onOpenQuote = onOpenQuote,
            onOpenCatalog = onCatalog,
        )
    }
}
