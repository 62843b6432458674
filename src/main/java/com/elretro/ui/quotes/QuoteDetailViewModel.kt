/*
 * Loads one quote, chosen by the quoteId navigation argument, together with the company name and
 * the number of any invoice made from it, into a single StateFlow. pdf renders the loaded quote on
 * the IO dispatcher and hands back the file. convert asks the repository to turn the quote into an
 * invoice, reloads, then publishes the new invoice id for the screen to open. load runs at init
 * and again after each successful conversion.
 */
package com.elretro.ui.quotes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.pdf.InvoicePdfGenerator
import com.elretro.core.pdf.asInvoiceForPdf
import com.elretro.data.local.relation.QuoteWithDetails
import com.elretro.data.preferences.CountryPreferences
import com.elretro.data.repository.CompanyRepository
import com.elretro.data.repository.InvoiceRepository
import com.elretro.data.repository.QuoteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

data class QuoteDetailState(
    val quote: QuoteWithDetails? = null,
    val companyName: String = "",
    /** Numéro de la facture issue du devis, s'il a été converti. */
    val invoiceNumber: Int? = null,
    /** Facture à ouvrir juste après la conversion. */
    val openInvoiceId: Long? = null,
    val convertError: Boolean = false,
)

class QuoteDetailViewModel(
    handle: SavedStateHandle,
    private val quoteRepo: QuoteRepository,
    private val invoiceRepo: InvoiceRepository,
    private val companyRepo: CompanyRepository,
    private val pdfGenerator: InvoicePdfGenerator,
    private val countryPrefs: CountryPreferences,
) : ViewModel() {
    /**
     * checkNotNull throws at construction if the saved state has no quoteId.
     */
    private val quoteId: Long = checkNotNull(handle["quoteId"])
    private val _state = MutableStateFlow(QuoteDetailState())
    val state: StateFlow<QuoteDetailState> = _state
    /**
     * Blocks a second conversion while one is running. It is reset after both success and failure,
     * so a failed conversion can be retried.
     */
    private var converting = false

    init {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        val q = quoteRepo.getWithDetails(quoteId)
        // Fetched separately because the quote only holds the invoice id, and the banner needs the
        // number.
        val number = q?.quote?.convertedInvoiceId?.let { invoiceRepo.getWithDetails(it)?.invoice?.number }
        _state.update {
            it.copy(
                quote = q,
                companyName = q?.quote?.companyNameAtIssue ?: companyRepo.get()?.name.orEmpty(),
                invoiceNumber = number,
            )
        }
    }

    /** Génère le PDF du devis (titre « Devis ») puis le passe à [onReady] pour le partage. */
    fun pdf(onReady: (File) -> Unit) {
        // Returns without doing anything if the quote hasn't loaded yet.
        val q = _state.value.quote ?: return
        viewModelScope.launch {
            onReady(withContext(Dispatchers.IO) { pdfGenerator.generate(q.asInvoiceForPdf(), countryPrefs.current) })
        }
    }

    /** Transforme le devis en facture émise ; refusé (convertError) s'il l'est déjà. */
    fun convert() {
        if (converting) return // un second appui pendant la conversion
        converting = true
        viewModelScope.launch {
            try {
                // Any exception here, including the refusal for a quote that is already converted,
                // ends in convertError = true.
                val id = quoteRepo.convert(quoteId)
                load()
                _state.update { it.copy(openInvoiceId = id, convertError = false) }
            } catch (e: Exception) {
                _state.update { it.copy(convertError = true) }
            }
            converting = false
        }
    }
}
