/*
 * Tests the invoice persistence layer. One test writes an invoice and its lines directly through
 * the DAO and reads them back with client and lines joined. The other issues two invoices through
 * the repository and checks sequential numbering, the audit hash chain, and that verifyChain flags
 * an invoice whose amount was changed by raw SQL.
 */
package com.elretro.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.data.local.entity.PaymentMethod
import com.elretro.data.repository.ChainCheck
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InvoiceDaoTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph

    /**
     * The fixed totals are 2500 HT plus 500 VAT, which makes 3000 TTC.
     */
    private fun invoice(clientId: Long) = InvoiceEntity(
        clientId = clientId, issueDate = 1_700_000_000_000, dueDate = 1_700_000_000_000,
        totalHtCents = 2500, totalVatCents = 500, totalTtcCents = 3000, paymentMethod = PaymentMethod.CARD,
    )

    /**
     * A quantity of 2500 milli-units is 2.5 units, so a unit price of htCents * 2 / 5 times 2.5
     * gives back htCents. VAT at 2000 bp is htCents / 5. For example, 2000 gives 800 per unit, 400
     * VAT and 2400 TTC.
     */
    private fun line(position: Int, htCents: Long) = InvoiceLineEntity(
        invoiceId = 0, description = "Réparation $position", quantityMilliUnits = 2500, unitPriceHtCents = htCents * 2 / 5,
        vatRateBp = 2000, lineHtCents = htCents, lineVatCents = htCents / 5, lineTtcCents = htCents * 6 / 5, position = position,
    )

    @Test
    fun invoiceWithClientAndLinesReadsBackThroughTheImpl() = runBlocking {
        // The company row is expected to exist already in a fresh database.
        assertNotNull(graph.database.companyDao().get())
        val clientId = graph.clientRepository.save(ClientEntity(name = "Dupont", siret = "12345678900012"))
        val dao = graph.database.invoiceDao()
        val id = dao.insertInvoice(invoice(clientId).copy(number = 7, deliveryAddress = "2 rue Haute"))
        dao.insertLines(listOf(line(0, 2000), line(1, 500)).map { it.copy(invoiceId = id) })

        val back = dao.getWithDetails(id)!!
        // The whole entity must come back equal, so every column has to be written and read back.
        assertEquals(invoice(clientId).copy(id = id, number = 7, deliveryAddress = "2 rue Haute"), back.invoice)
        assertEquals("12345678900012", back.client.siret)
        assertEquals(listOf(2500L, 2500L), back.lines.map { it.quantityMilliUnits })
        assertEquals(2500L, back.lines.sumOf { it.lineHtCents })
    }

    @Test
    fun issueNumbersChainsAndVerifyCatchesATamperedAmount() = runBlocking {
        val repo = graph.invoiceRepository
        val clientId = graph.clientRepository.save(ClientEntity(name = "Martin"))
        val first = repo.issue(invoice(clientId), listOf(line(0, 2500)))
        val second = repo.issue(invoice(clientId), listOf(line(0, 2000), line(1, 500)))

        assertEquals(1, repo.getWithDetails(first)!!.invoice.number)
        assertEquals(2, repo.getWithDetails(second)!!.invoice.number)
        // After two issues, the next number stored for the company is 3.
        assertEquals(3, graph.database.companyDao().peekNextInvoiceNumber())
        val rows = graph.database.auditDao().all()
        assertEquals(listOf(1, 2), rows.map { it.number })
        // Each audit row stores the previous row's hash, which links the chain.
        assertEquals(rows[0].hash, rows[1].previousHash)
        assertEquals(ChainCheck.Ok(2, 0), repo.verifyChain())

        // Raw SQL goes around the repository, so the audit row keeps the old hash and verifyChain
        // reports invoice 2.
        graph.database.openHelper.writableDatabase
            .execSQL("UPDATE invoices SET totalTtcCents = ? WHERE id = ?", arrayOf<Any>(1, second))
        assertEquals(ChainCheck.Tampered(listOf(2), 0), repo.verifyChain())
    }
}
