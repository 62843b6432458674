/*
 * Walks the first-launch flow from a real MainActivity start, then swaps the activity content to
 * the catalog and settings screens to add a product and run the chain check. Texts are matched as
 * substrings, and waitText can also wait for a text to disappear.
 */
package com.elretro.ui

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.elretro.MainActivity
import com.elretro.ui.catalog.CatalogScreen
import com.elretro.ui.settings.SettingsScreen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Accueil depuis le lancement, puis catalogue et vérification de la chaîne tels que l'utilisateur les voit. */
@RunWith(RobolectricTestRunner::class)
class J4ScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Replaces the whole activity content on the activity's thread.
     */
    private fun show(content: @Composable () -> Unit) =
        rule.activityRule.scenario.onActivity { it.setContent(content = content) }

    private fun waitText(text: String, present: Boolean = true) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
    }

    @Test
    fun welcomeCatalogAndVerify() {
        waitText("Bienvenue")
        // A click with an empty name must leave the welcome screen in place, since start refuses a
        // blank name.
        rule.onNodeWithText("Commencer").performClick()
        rule.onNodeWithText("Bienvenue").assertExists()
        rule.onNode(hasSetTextAction() and hasText("Nom de l'entreprise")).performTextInput("Atelier Martin")
        rule.onNodeWithText("Commencer").performClick()
        waitText("Bienvenue", present = false)

        show { CatalogScreen(onBack = {}) }
        waitText("Aucun produit")
        // useUnmergedTree lets the lookup reach the label inside the button's merged node.
        rule.onNodeWithText("Ajouter un produit", useUnmergedTree = true).performClick()
        rule.onNode(hasSetTextAction() and hasText("Libellé")).performTextInput("Réparation")
        rule.onNode(hasSetTextAction() and hasText("Prix HT")).performTextInput("49,90")
        rule.onNodeWithText("Ajouter").performClick()
        // The entered 49,90 is shown back with a decimal comma.
        waitText("Prix HT : 49,90")

        // Nine no-op lambdas fill every callback parameter.
        show { SettingsScreen({}, {}, {}, {}, {}, {}, {}, {}, {}) }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Vérifier l'intégrité"))
        rule.onNodeWithText("Vérifier l'intégrité").performClick()
        // No invoice has been issued in this test, so the check reports zero.
        waitText("Chaîne intègre : 0 factures vérifiées.")
    }
}
