/*
 * Launches MainActivity under Robolectric and checks the start destination. With no saved company,
 * the welcome screen shows and the bottom bar does not. With a company saved beforehand, the
 * invoice list opens and the bar navigates to quotes and stats.
 */
package com.elretro

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elretro.data.local.entity.CompanyEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElretroApp>()

    /**
     * Counts every node that shows the resolved string, so it reports presence without failing
     * when the text is missing or appears twice.
     */
    private fun shows(id: Int) = rule.onAllNodesWithText(app.getString(id)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Waits up to 10 s; waitUntil throws on timeout, which fails the test.
     */
    private fun waitFor(id: Int) = rule.waitUntil(10_000) { shows(id) }

    @Test
    fun freshInstallOpensOnWelcome() {
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(R.string.welcome_title)
            assertTrue(!shows(R.string.nav_quotes))
        }
    }

    @Test
    fun setUpCompanyOpensOnInvoiceListAndBottomBarReachesQuotesAndStats() {
        // The company is saved before launch so the activity finds one on its first read.
        runBlocking { app.graph.companyRepository.save(CompanyEntity(name = "Atelier Rétro")) }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(R.string.nav_invoices)
            assertTrue(!shows(R.string.welcome_title))
            rule.onNodeWithText(app.getString(R.string.nav_quotes)).performClick()
            waitFor(R.string.quotes_title)
            rule.onNodeWithText(app.getString(R.string.nav_stats)).performClick()
            waitFor(R.string.stats_title)
        }
    }
}
