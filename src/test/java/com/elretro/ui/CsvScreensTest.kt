/*
 * Uses the import and export screens inside MainActivity as a user would. The file picker is
 * answered through Robolectric's shadow activity, import results are read from the screen, and the
 * stream URI in the share chooser is checked.
 */
package com.elretro.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.elretro.MainActivity
import com.elretro.core.csv.Csv
import com.elretro.ui.csvexport.ExportScreen
import com.elretro.ui.csvimport.ImportScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CsvScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits up to 5 s for any node whose text matches exactly.
     */
    private fun waitText(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun importPickedFileThenShareExport() {
        val activity = rule.activity
        val file = File(activity.cacheDir, "factures.csv")
        // Uses the default separator. One row has a comma in the name and a valid amount; the
        // other has an unreadable amount, which gives one import and one error.
        file.writeText(
            Csv.line(listOf("Client", "Numéro", "Date d'émission", "Total TTC")) +
                Csv.line(listOf("Martin, SARL", "7", "03/02/2025", "120,00")) +
                Csv.line(listOf("Petit", "8", "2025-02-05", "x")),
        )
        activity.setContent { ImportScreen(onBack = {}) }
        rule.onNodeWithText("Choisir un fichier").performClick()
        rule.waitForIdle()
        // The tap must have started an ACTION_OPEN_DOCUMENT request, which the test answers with
        // RESULT_OK and the file's URI.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitText("Correspondance des colonnes")
        // The import button can sit below the visible area, so the scrollable container is
        // scrolled to it first.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Importer"))
        rule.onNodeWithText("Importer").performClick()
        waitText("Import terminé")
        rule.onNodeWithText("1 factures importées").assertExists()
        rule.onNodeWithText("Ligne 3 — Total TTC : « x »").assertExists()

        activity.setContent { ExportScreen(onBack = {}) }
        rule.onNodeWithText("Générer le CSV").performClick()
        waitText("1 facture exportée")
        rule.onNodeWithText("Partager le fichier").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        // Sharing goes through a chooser that wraps the send intent, and its stream is a content
        // URI under exports that keeps the CSV file name.
        assertEquals(Uri.parse("content://com.elretro.fileprovider/exports/factures.csv"), stream)
    }
}
