/*
 * Checks the app lock. Without a secure device, enabling the lock is refused and state reports
 * that no authentication is available. With one, MainActivity opens locked, a cancelled prompt
 * keeps the content hidden, and retry followed by a successful prompt reveals it. Robolectric's
 * keyguard shadow fakes whether the device is secure.
 */
package com.elretro.ui.security

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.MainActivity
import com.elretro.R
import com.elretro.data.local.entity.CompanyEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecurityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val graph = (context as ElretroApp).graph
    private val keyguard = shadowOf(context.getSystemService(KeyguardManager::class.java))

    @Test
    fun withoutADeviceLockTheSwitchStaysOff() {
        keyguard.setIsDeviceSecure(false)
        val vm = graph.create(SecurityViewModel::class.java)
        vm.setLockEnabled(true)
        // Both the state and the stored preference stay off.
        assertEquals(SecurityUiState(lockEnabled = false, noAuthAvailable = true), vm.state.value)
        assertFalse(graph.securityPreferences.lockEnabled)
    }

    @Test
    fun theAppShowsOnlyAfterTheDeviceConfirmsTheUser() {
        runBlocking { graph.companyRepository.save(CompanyEntity(name = "Atelier Martin")) }
        keyguard.setIsDeviceSecure(true)
        // The lock is enabled before launch, so the activity starts locked.
        graph.create(SecurityViewModel::class.java).setLockEnabled(true)
        val locked = context.getString(R.string.lock_locked_title)
        val invoices = context.getString(R.string.nav_invoices)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            fun answer(result: Int) = scenario.onActivity {
                // Takes the credential prompt that the activity started for result and delivers
                // the chosen result back to it. Each answer needs a fresh prompt, which retry
                // provides.
                val prompt = shadowOf(it).nextStartedActivityForResult
                shadowOf(it).receiveResult(prompt.intent, result, null)
            }
            rule.onNodeWithText(locked).assertExists()
            answer(Activity.RESULT_CANCELED)
            rule.onNodeWithText(invoices).assertDoesNotExist()
            rule.onNodeWithText(context.getString(R.string.lock_retry)).performClick()
            answer(Activity.RESULT_OK)
            // Waits because the content appears only after the successful result is processed.
            rule.waitUntil(10_000) { rule.onAllNodesWithText(invoices).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(locked).assertDoesNotExist()
        }
    }
}
