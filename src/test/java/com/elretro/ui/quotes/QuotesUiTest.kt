/*
 * Walks through MainActivity: the quotes tab, quote number 1, conversion confirmed in its dialog,
 * then back. It then checks that the stats show this month's HT revenue equal to the quote's
 * 15,000 cents, and that the quote list shows the converted marker. waitFor matches by substring
 * within 10 s.
 */
package com.elretro.ui.quotes

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.MainActivity
import com.elretro.R
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.CompanyEntity
import com.elretro.data.local.entity.QuoteEntity
import com.elretro.data.local.entity.QuoteLineEntity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuotesUiTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElretroApp>()

    private fun str(id: Int, vararg args: Any) = app.getString(id, *args)

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitFor(text)
        // onNodeWithText matches the whole text here, so this fails if several nodes carry exactly
        // that text.
        rule.onNodeWithText(text).performClick()
    }

    /** Devis → conversion confirmée → CA du mois dans les statistiques, devis marqué converti. */
    @Test
    fun convertAQuoteFromTheListThenSeeItInStats() {
        runBlocking {
            app.graph.companyRepository.save(CompanyEntity(name = "Rétro"))
            val client = app.graph.clientRepository.save(ClientEntity(name = "Martin"))
            // Both dates are now, which places the converted sale in the current month's stats.
            val now = System.currentTimeMillis()
            app.graph.quoteRepository.save(
                QuoteEntity(clientId = client, issueDate = now, validUntil = now,
                    totalHtCents = 15_000, totalVatCents = 3_000, totalTtcCents = 18_000),
                listOf(QuoteLineEntity(quoteId = 0, description = "Pose", quantityMilliUnits = 3_000, unitPriceHtCents = 5_000,
                    vatRateBp = 2000, lineHtCents = 15_000, lineVatCents = 3_000, lineTtcCents = 18_000)),
            )
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            tap(str(R.string.nav_quotes))
            waitFor("Martin")
            val title = str(R.string.quote_list_n, 1)
            tap(title)
            tap(str(R.string.quote_detail_convert))
            waitFor(str(R.string.quote_convert_dialog_body))
            // The convert label appears on both the screen and the dialog; onLast targets the
            // dialog's button.
            rule.onAllNodesWithText(str(R.string.quote_detail_convert)).onLast().performClick()
            // The quote title disappears once the app leaves the quote detail for the opened
            // invoice.
            rule.waitUntil(10_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
            // La facture ouverte, retour à la liste des factures.
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            tap(str(R.string.nav_stats))
            // The amount is formatted with the current country's money format, so it matches
            // whatever format the app displays.
            waitFor(str(R.string.stats_kpi_revenue_ht_value, app.graph.countryPreferences.current.formatMoney(15_000)))
            tap(str(R.string.nav_quotes))
            waitFor(str(R.string.quote_converted_marker))
        }
    }
}
