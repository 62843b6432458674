/*
 * Holds the invoice creation form and turns it into an issued invoice or a saved quote. Cart lines
 * are priced once, when they are added: addLine reads the tax rate and computes HT, VAT and TTC in
 * cents, and the form's totals are sums of those figures. issue() and saveQuote() both run through
 * submit, which checks the form, marks it busy, saves the client and then runs the action. The
 * returned form carries either the new id that the screen navigates to or failed = true.
 */
package com.elretro.ui.invoices.create

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.money.Quantity
import com.elretro.core.pdf.InvoicePdfGenerator
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.data.local.entity.PaymentMethod
import com.elretro.data.local.entity.ProductEntity
import com.elretro.data.local.entity.QuoteEntity
import com.elretro.data.local.entity.QuoteLineEntity
import com.elretro.data.preferences.CountryPreferences
import com.elretro.data.repository.ClientRepository
import com.elretro.data.repository.CompanyRepository
import com.elretro.data.repository.InvoiceRepository
import com.elretro.data.repository.ProductRepository
import com.elretro.data.repository.QuoteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Le formulaire de création. Les lignes du panier sont déjà chiffrées (invoiceId 0, position fixée
 * à l'émission) ; deliveryAddress reste null tant que l'adresse de livraison n'est pas ajoutée.
 */
data class CreateForm(
    val clientName: String = "",
    val pro: Boolean = false,
    val siret: String = "",
    val phone: String = "",
    val email: String = "",
    val address: String = "",
    val lines: List<InvoiceLineEntity> = emptyList(),
    val comment: String = "",
    val payment: PaymentMethod = PaymentMethod.TRANSFER,
    val cashIn: Boolean = false,
    val deliveryDate: Long? = null,
    val deliveryAddress: String? = null,
    val busy: Boolean = false,
    val failed: Boolean = false,
    val invoiceId: Long? = null,
    val quoteId: Long? = null,
) {
    /**
     * Rounding happens per line, so the totals always equal the sum of the line amounts.
     */
    val totalHt get() = lines.sumOf { it.lineHtCents }
    val totalVat get() = lines.sumOf { it.lineVatCents }
    val totalTtc get() = lines.sumOf { it.lineTtcCents }

    /** Nom, téléphone, adresse et au moins une ligne : sans eux ni facture ni devis. */
    val complete get() = clientName.isNotBlank() && phone.isNotBlank() && address.isNotBlank() && lines.isNotEmpty()
}

class CreateInvoiceViewModel(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val clientRepo: ClientRepository,
    productRepo: ProductRepository,
    private val companyRepo: CompanyRepository,
    private val invoiceRepo: InvoiceRepository,
    private val quoteRepo: QuoteRepository,
    private val pdfGenerator: InvoicePdfGenerator,
    private val countryPrefs: CountryPreferences,
) : ViewModel() {

    private val _form = MutableStateFlow(CreateForm())
    val form: StateFlow<CreateForm> = _form

    /**
     * Only active products are offered. The upstream flow stays collected for 5 seconds after the
     * last subscriber leaves, and the list starts empty.
     */
    val products: StateFlow<List<ProductEntity>> = productRepo.observeAll()
        .map { list -> list.filter { it.active } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val taxOptedOut: StateFlow<Boolean> = countryPrefs.taxOptedOut

    /**
     * Atomic update of the form; the screen sends every field change through here.
     */
    fun edit(change: (CreateForm) -> CreateForm) = _form.update(change)

    /** Ajoute un article du catalogue ; « avec service » reprend la note de service en complément. */
    fun addProduct(product: ProductEntity, quantityMilliUnits: Long, withService: Boolean) =
        addLine(product.label, product.serviceNote.takeIf { withService }, quantityMilliUnits, product.priceCents)

    fun addFreeLine(label: String, priceCents: Long) = addLine(label, null, Quantity.ONE, priceCents)

    /**
     * Removes the line at that position only; an index out of range leaves the list unchanged.
     */
    fun removeLine(index: Int) = _form.update { it.copy(lines = it.lines.filterIndexed { k, _ -> k != index }) }

    // HT = quantité × PU arrondi au centime (demi vers le haut), TVA = HT × taux de la société ; 0 en franchise.
    private fun addLine(description: String, note: String?, quantity: Long, unitCents: Long) {
        viewModelScope.launch {
            // The rate is in hundredths of a percent. It is 0 under the opt-out; otherwise it is
            // the company's default, falling back to the country default whenever the company
            // lookup gives null.
            val rate = if (countryPrefs.taxOptedOut.value) 0
            else companyRepo.get()?.defaultTaxBp ?: countryPrefs.current.defaultTaxRateBp
            // Quantity is in thousandths of a unit. For 1,500 × 333 cents = 499,500, adding 500
            // gives 500,000, and dividing by 1,000 gives 500 cents (4.995 rounded to 5.00).
            val ht = (quantity * unitCents + 500) / 1000
            // With a rate of 2,000 (20 %): 500 × 2,000 + 5,000 = 1,005,000, and dividing by 10,000
            // gives 100 cents of VAT; TTC is then 600.
            val vat = (ht * rate + 5_000) / 10_000
            val line = InvoiceLineEntity(
                invoiceId = 0, description = description, extraNote = note, quantityMilliUnits = quantity,
                unitPriceHtCents = unitCents, vatRateBp = rate, lineHtCents = ht, lineVatCents = vat,
                lineTtcCents = ht + vat,
            )
            // The line is appended only when this coroutine ends, after the rate lookup.
            _form.update { it.copy(lines = it.lines + line) }
        }
    }

    /** Émet la facture (numéro, instantané, chaîne d'audit : InvoiceRepository), puis écrit son PDF. */
    fun issue() = submit { f, clientId, now ->
        val lines = f.lines.mapIndexed { k, l -> l.copy(position = k) }
        // Positions follow cart order. With cash-in, the due date and payment date are both now;
        // otherwise the due date is now plus 30 days and no payment date is set. A blank comment
        // or blank delivery address is stored as null.
        val id = invoiceRepo.issue(
            InvoiceEntity(
                clientId = clientId, issueDate = now, dueDate = if (f.cashIn) now else now + TERM_MS,
                deliveryDate = f.deliveryDate, totalHtCents = f.totalHt, totalVatCents = f.totalVat,
                totalTtcCents = f.totalTtc, paymentMethod = f.payment, paymentDate = now.takeIf { f.cashIn },
                comment = f.comment.ifBlank { null }, deliveryAddress = f.deliveryAddress?.ifBlank { null },
            ),
            lines,
        )
        // Reloads the stored invoice with its details for the PDF. A missing row throws, and
        // submit turns that into failed = true.
        val inv = invoiceRepo.getWithDetails(id) ?: error("invoice $id")
        // PDF generation runs on the IO dispatcher with the current country profile; its path is
        // then saved on the invoice.
        val file = withContext(Dispatchers.IO) { pdfGenerator.generate(inv, countryPrefs.current) }
        invoiceRepo.setPdfPath(id, file.absolutePath)
        // Setting invoiceId is what makes the screen open the new invoice.
        f.copy(busy = false, invoiceId = id)
    }

    /** Enregistre le même formulaire comme devis (numérotation propre, valable 30 jours). */
    fun saveQuote() = submit { f, clientId, now ->
        val id = quoteRepo.save(
            QuoteEntity(
                clientId = clientId, issueDate = now, validUntil = now + TERM_MS, totalHtCents = f.totalHt,
                totalVatCents = f.totalVat, totalTtcCents = f.totalTtc, comment = f.comment.ifBlank { null },
                deliveryAddress = f.deliveryAddress?.ifBlank { null }, paymentMethod = f.payment,
            ),
            f.lines.mapIndexed { k, l ->
                QuoteLineEntity(
                    quoteId = 0, description = l.description, extraNote = l.extraNote,
                    quantityMilliUnits = l.quantityMilliUnits, unitPriceHtCents = l.unitPriceHtCents,
                    vatRateBp = l.vatRateBp, lineHtCents = l.lineHtCents, lineVatCents = l.lineVatCents,
                    lineTtcCents = l.lineTtcCents, position = k,
                )
            },
        )
        // Quote lines copy the priced cart lines with their cart positions; the new quote id makes
        // the screen open the quote.
        f.copy(busy = false, quoteId = id)
    }

    // Enregistre le client puis lance l'action ; un formulaire incomplet ou déjà en cours est refusé.
    private fun submit(action: suspend (CreateForm, Long, Long) -> CreateForm) {
        // The snapshot is taken before busy is set, so it always has busy = false. Both the
        // success and the failure results are built from it, and they replace any edit made while
        // the coroutine runs.
        val f = _form.value
        if (!f.complete || f.busy) return
        // Clears an earlier failure and blocks a second submission until the coroutine ends.
        _form.value = f.copy(busy = true, failed = false)
        viewModelScope.launch {
            _form.value = try {
                val now = System.currentTimeMillis()
                // Client fields are trimmed. An empty email becomes null, and the SIRET is kept
                // only for a professional client with a non-empty value.
                val clientId = clientRepo.save(
                    ClientEntity(
                        name = f.clientName.trim(), phone = f.phone.trim(), email = f.email.trim().ifEmpty { null },
                        addressLine = f.address.trim(), siret = f.siret.trim().takeIf { f.pro && it.isNotEmpty() },
                        createdAt = now,
                    ),
                )
                // The client is saved before the action and shares its timestamp with the document
                // dates.
                action(f, clientId, now)
            } catch (e: Exception) {
                // Any exception from the client save or the action lands here; busy returns to
                // false with the snapshot.
                f.copy(failed = true)
            }
        }
    }

    /**
     * 30 days = 2,592,000,000 ms.
     */
    private companion object {
        /** Échéance d'une facture non encaissée et validité d'un devis : 30 jours. */
        const val TERM_MS = 30L * 24 * 60 * 60 * 1000
    }
}
