/*
 * Renders an issued invoice and a quote to PDF through the app's generator and inspects the raw
 * file. It counts page objects and inflates the first stream to get RGB bytes. The invoice must
 * give one page that is not all white. The quote must give one page, a file named after the quote
 * number, and a right-aligned title whose width matches the measured quote title.
 */
package com.elretro.core.pdf

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.R
import com.elretro.core.country.FranceProfile
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.data.local.entity.PaymentMethod
import com.elretro.data.local.entity.QuoteEntity
import java.io.File
import java.util.zip.InflaterInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InvoicePdfGeneratorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val graph = (context as ElretroApp).graph
    /**
     * A single client, saved when the test instance is built, serves both tests.
     */
    private val clientId = runBlocking { graph.clientRepository.save(ClientEntity(name = "Martin", createdAt = 0)) }

    // Les objets /Type /Page du fichier et les octets RGB de la première image.
    private fun pages(file: File): Pair<Int, ByteArray> {
        val bytes = file.readBytes()
        val text = String(bytes, Charsets.ISO_8859_1)
        // Reads only the first stream in the file as deflate data starting just after its marker.
        // The result is expected to be 3 bytes per pixel.
        val start = text.indexOf("stream\n") + 7
        // The lookahead excludes /Type /Pages, the page-tree node, so only leaf pages are counted.
        return Regex("/Type /Page\\b(?!s)").findAll(text).count() to
            InflaterInputStream(bytes.inputStream(start, bytes.size - start)).readBytes()
    }

    @Test
    fun issuedInvoiceIsOneNonBlankPage() {
        val id = runBlocking {
            graph.invoiceRepository.issue(
                InvoiceEntity(clientId = clientId, issueDate = 0, dueDate = 0, totalHtCents = 10_000, totalVatCents = 2_000, totalTtcCents = 12_000),
                listOf(
                    InvoiceLineEntity(
                        invoiceId = 0, description = "Conseil", quantityMilliUnits = 1_000, unitPriceHtCents = 10_000,
                        vatRateBp = 2_000, lineHtCents = 10_000, lineVatCents = 2_000, lineTtcCents = 12_000,
                    ),
                ),
            )
        }
        val inv = runBlocking { graph.invoiceRepository.getWithDetails(id) }!!
        val (count, rgb) = pages(runBlocking { graph.pdfGenerator.generate(inv, FranceProfile) })
        assertEquals(1, count)
        // Any byte below 0xFF means some pixel is not pure white.
        assertTrue(rgb.any { it != 0xFF.toByte() })
    }

    @Test
    fun quoteGetsTheQuoteTitle() {
        val quote = runBlocking {
            val id = graph.quoteRepository.save(
                QuoteEntity(clientId = clientId, issueDate = 0, validUntil = 0, totalHtCents = 10_000, totalVatCents = 2_000, totalTtcCents = 12_000,
                    deliveryAddress = "3 rue des Lilas", paymentMethod = PaymentMethod.CHECK),
                emptyList(),
            )
            graph.quoteRepository.getWithDetails(id)!!
        }
        // asInvoiceForPdf has to carry the quote's payment method and delivery address over.
        assertEquals(PaymentMethod.CHECK to "3 rue des Lilas", quote.asInvoiceForPdf().invoice.run { paymentMethod to deliveryAddress })
        val file = runBlocking { graph.pdfGenerator.generate(quote.asInvoiceForPdf(), FranceProfile) }
        assertEquals("devis_1.pdf", file.name)
        val (count, rgb) = pages(file)
        assertEquals(1, count)
        // Le titre, aligné à droite (bord 555 pt) dans le bandeau du haut, a la largeur du titre de devis.
        val title = Paint().apply { typeface = Typeface.DEFAULT_BOLD; textSize = 18f }
            .measureText(context.getString(R.string.pdf_title_quote, 1))
        // The image has 2 pixels per point across the 595 pt page, so a row is 1190 pixels wide.
        val width = 595 * 2
        // For each row from 80 to 129, finds the first pixel from x 620 on whose red byte is below
        // 100, and keeps the smallest x over all rows. A row with no such pixel counts as width.
        val left = (80 until 130).minOf { y -> (620 until width).firstOrNull { x -> (rgb[(y * width + x) * 3].toInt() and 0xFF) < 100 } ?: width }
        // A title that ends at 555 pt starts at 555 minus its width in points, doubled to pixels,
        // with 4 pixels of tolerance.
        assertEquals((555 - title) * 2, left.toFloat(), 4f)
    }
}
