/*
 * Checks that the settings screen's chain verification first passes, then reports an edited
 * invoice, then a removed audit row. Three invoices are issued through the repository, and later
 * changes go straight to the database through raw SQL that bypasses the repositories. Each
 * verification is started with verifyChain and awaited by polling.
 */
package com.elretro.ui.settings

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.repository.ChainCheck
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph

    private fun verify(vm: SettingsViewModel): ChainCheck {
        vm.verifyChain()
        val end = System.currentTimeMillis() + 5_000
        // Polls until the state is Done, idling the main looper on each pass so that work posted
        // to it runs, and fails the check after five seconds.
        while (vm.verify.value !is SettingsViewModel.Verify.Done) {
            check(System.currentTimeMillis() < end) { "timeout" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return (vm.verify.value as SettingsViewModel.Verify.Done).check
    }

    @Test
    fun chainOkThenTamperedThenBroken() {
        val ids = runBlocking {
            val clientId = graph.clientRepository.save(ClientEntity(name = "Client"))
            (1..3).map {
                graph.invoiceRepository.issue(
                    InvoiceEntity(clientId = clientId, issueDate = 0, dueDate = 0, totalHtCents = 1000L * it, totalVatCents = 200L * it, totalTtcCents = 1200L * it),
                    emptyList(),
                )
            }
        }
        val vm = graph.create(SettingsViewModel::class.java)
        assertEquals(ChainCheck.Ok(3, 0), verify(vm))

        val db = graph.database.openHelper.writableDatabase
        // Only the second invoice's TTC total changes while its audit row stays, so the expected
        // report holds 2.
        db.execSQL("UPDATE invoices SET totalTtcCents = ? WHERE id = ?", arrayOf<Any>(1L, ids[1]))
        assertEquals(ChainCheck.Tampered(listOf(2), 0), verify(vm))

        db.execSQL("DELETE FROM audit_chain WHERE invoiceId = ?", arrayOf<Any>(ids[1]))
        assertEquals(ChainCheck.Broken(3, 0), verify(vm))
    }
}
