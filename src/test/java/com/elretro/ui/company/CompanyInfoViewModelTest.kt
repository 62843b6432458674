/*
 * Covers company setup and settings. WelcomeViewModel creates the company, then
 * CompanyInfoViewModel.save changes the default tax rate and the next invoice number, and any
 * refused inputs come back as a set of Field values. Results are read straight from the repository
 * once waitFor has pumped the main looper long enough.
 */
package com.elretro.ui.company

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.ui.welcome.WelcomeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompanyInfoViewModelTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timeout" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Reads the repository on the test thread; the !! fails the test if no company row exists.
     */
    private fun company() = runBlocking { graph.companyRepository.get()!! }

    @Test
    fun welcomeThenTaxAndNextNumber() {
        val welcome = graph.create(WelcomeViewModel::class.java)
        // A blank company name makes start return false.
        assertFalse(welcome.start(" ", "Jean Martin", "FR"))
        assertTrue(welcome.start("Atelier Martin", "Jean Martin", "FR"))
        waitFor { welcome.done.value }

        val vm = graph.create(CompanyInfoViewModel::class.java)
        waitFor { vm.company.value != null }
        // The tax "5,5" percent is stored as 550 basis points (5.5 × 100).
        vm.save(vm.company.value!!, "5,5", "42", false)
        waitFor { company().nextInvoiceNumber == 42 }
        assertEquals(550, company().defaultTaxBp)
        // The save keeps the name and manager entered at welcome.
        assertEquals("Atelier Martin", company().name)
        assertEquals("Jean Martin", company().managerName)
        assertEquals(emptySet<CompanyInfoViewModel.Field>(), vm.errors.value)
    }

    @Test
    fun nextNumberAtOrBelowIssuedIsRefused() {
        runBlocking {
            // Issuing invoices needs a client. The two issues take numbers 1 and 2, which leaves 3
            // as the next number.
            val clientId = graph.clientRepository.save(ClientEntity(name = "Client"))
            repeat(2) {
                graph.invoiceRepository.issue(
                    InvoiceEntity(clientId = clientId, issueDate = 0, dueDate = 0, totalHtCents = 100, totalVatCents = 20, totalTtcCents = 120),
                    emptyList(),
                )
            }
        }
        val vm = graph.create(CompanyInfoViewModel::class.java)
        waitFor { vm.company.value != null }
        // "abc" is not a readable tax, and 2 is at or below the last issued number, so both fields
        // are refused in the same save.
        vm.save(vm.company.value!!, "abc", "2", false)
        waitFor { vm.errors.value.isNotEmpty() }
        assertEquals(setOf(CompanyInfoViewModel.Field.TAX, CompanyInfoViewModel.Field.NEXT_NUMBER), vm.errors.value)
        // A refused save stores nothing: the next number stays 3 and the tax keeps its default of
        // 2000 basis points.
        assertEquals(3, company().nextInvoiceNumber)
        assertEquals(2000, company().defaultTaxBp)
    }
}
