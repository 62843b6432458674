/*
 * A user-level test through MainActivity, launched by ActivityScenario, which is why the compose
 * rule starts empty. It seeds a company, client and issued invoice, opens the invoice from the
 * list and waits until sharing its PDF is enabled. It then creates a credit note through the
 * dialog, checks the credit note screen, and goes back to find the credited marker in the list.
 */
package com.elretro.ui.invoices

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.MainActivity
import com.elretro.R
import com.elretro.core.country.FranceProfile
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.CompanyEntity
import com.elretro.data.local.entity.InvoiceEntity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** As a user: list, invoice with its PDF, credit note, back to the list marking the invoice. */
@RunWith(RobolectricTestRunner::class)
class InvoiceScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElretroApp>()

    /**
     * Waits up to 30 s for at least one node matching the matcher, allowing for slow PDF
     * generation.
     */
    private fun waitFor(m: SemanticsMatcher) = rule.waitUntil(30_000) { rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun listDetailCreditNoteAndBack() {
        val g = app.graph
        runBlocking {
            g.companyRepository.save(CompanyEntity(name = "Atelier Rétro"))
            val client = g.clientRepository.save(ClientEntity(name = "Dupont"))
            g.invoiceRepository.issue(
                InvoiceEntity(clientId = client, issueDate = 1_700_000_000_000, dueDate = 0, totalHtCents = 2500, totalVatCents = 500, totalTtcCents = 3000),
                emptyList(),
            )
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(hasText("Dupont"))
            rule.onNodeWithText("Dupont").performClick()
            waitFor(hasText(app.getString(R.string.detail_lines_section)))
            // The button may lie off screen, so the scrollable container brings it in before the
            // wait.
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Partager PDF"))
            // The test waits for the share button to become enabled before going on to the credit
            // note.
            waitFor(hasText("Partager PDF") and isEnabled())
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Créer un avoir"))
            rule.onNodeWithText("Créer un avoir").performClick()
            // The reason is typed into the only editable field, the dialog's.
            rule.onNode(hasSetTextAction()).performTextInput("Erreur de prix")
            rule.onNodeWithText(app.getString(R.string.credit_dialog_confirm)).performClick()
            // The link to the source invoice appears, which shows that the credit note screen is
            // open.
            waitFor(hasText(app.getString(R.string.detail_credit_open_source)))
            // The amount to refund reads as a positive sum, as on the credit note's PDF.
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(FranceProfile.formatMoney(3000)))
            // Back returns to the list, where the credited invoice should carry the marker.
            rule.onNodeWithContentDescription(app.getString(R.string.action_back)).performClick()
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(app.getString(R.string.invoice_list_credited_marker)))
        }
    }
}
