/*
 * Fills the create-invoice screen the way a user would. It picks a catalog product with its
 * service and chooses day 15 in the date picker under a time zone west of UTC. It confirms the
 * issue on the screen and again in the dialog, then checks the stored invoice: number 1, the
 * service note on its line, and a delivery date still on the 15th. Only CreateInvoiceScreen is
 * shown, replacing MainActivity's content.
 */
package com.elretro.ui.invoices.create

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.elretro.ElretroApp
import com.elretro.MainActivity
import com.elretro.R
import com.elretro.core.country.FranceProfile
import com.elretro.data.local.entity.CompanyEntity
import com.elretro.data.local.entity.ProductEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CreateInvoiceScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Strings come from the activity's resources, so the test follows the app's own wording.
     */
    private fun text(id: Int) = rule.activity.getString(id)

    private fun scrollTo(label: String) = rule.onNode(hasScrollAction()).performScrollToNode(hasText(label))

    // The time zone is global to the JVM: put it back even when the test fails.
    @After
    fun restoreTimeZone() = TimeZone.setDefault(null)

    @Test
    fun userPicksProductWithServiceAndIssuesAfterConfirming() {
        val graph = (rule.activity.application as ElretroApp).graph
        runBlocking {
            graph.companyRepository.save(CompanyEntity(name = "Atelier"))
            graph.productRepository.save(ProductEntity(label = "Vélo", priceCents = 19_999, hasService = true, serviceNote = "Montage"))
        }
        var opened: Long? = null
        // setContent runs on the UI thread. The second callback receives the issued invoice's id,
        // and the others do nothing.
        rule.runOnUiThread { rule.activity.setContent { CreateInvoiceScreen({}, { opened = it }, {}, {}) } }
        // Each field is found by its hint or label text.
        rule.onNodeWithText(text(R.string.create_client_name_hint)).performTextInput("Dupont")
        rule.onNodeWithText(text(R.string.create_phone_required)).performTextInput("06 12 34 56 78")
        rule.onNodeWithText(text(R.string.create_address_required)).performTextInput("3 rue des Lilas")
        // The product list loads asynchronously. scrollTo throws until "Vélo" is present, and
        // runCatching turns that into a retry for up to 10 s.
        rule.waitUntil(10_000) { runCatching { scrollTo("Vélo") }.isSuccess }
        rule.onNodeWithText("Vélo").performClick()
        rule.onNodeWithText(text(R.string.create_with_service)).performClick()
        // West of UTC, the delivery day picked stays that day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Martinique"))
        scrollTo(text(R.string.create_delivery_date_add))
        rule.onNodeWithText(text(R.string.create_delivery_date_add)).performClick()
        // Picks the picker node whose text contains " 15, ", meaning day 15 of the shown month.
        rule.onNode(hasText(" 15, ", substring = true)).performClick()
        rule.onNodeWithText(text(R.string.action_ok)).performClick()
        scrollTo(text(R.string.confirm_issue_confirm))
        rule.onNodeWithText(text(R.string.confirm_issue_confirm)).performClick()
        // The first click opens a dialog that repeats the confirm label; onLast targets the
        // dialog's button.
        rule.onAllNodesWithText(text(R.string.confirm_issue_confirm)).onLast().performClick()
        // The issue resumes on the main looper, which waitUntil alone does not run.
        rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); opened != null }
        val inv = runBlocking { graph.invoiceRepository.getWithDetails(opened!!) }!!
        assertEquals(1, inv.invoice.number)
        assertEquals(listOf("Montage"), inv.lines.map { it.extraNote })
        // Only the day part "15/" of the formatted delivery date is compared.
        assertEquals("15/", FranceProfile.formatDate(inv.invoice.deliveryDate!!).take(3))
    }
}
