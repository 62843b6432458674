package com.elretro.ui.invoices.detail

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.facturx.FacturXGenerator
import com.elretro.core.pdf.InvoicePdfGenerator
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.relation.InvoiceWithDetails
import com.elretro.data.preferences.CountryPreferences
import com.elretro.data.repository.CompanyRepository
import com.elretro.data.repository.InvoiceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

data class DetailUiState(
    val invoice: InvoiceWithDetails? = null,
    /** L'avoir qui annule cette facture, s'il existe. */
    val credit: InvoiceEntity? = null,
    /** Pour un avoir : la facture d'origine. */
    val source: InvoiceEntity? = null,
    val pdfFile: File? = null,
)

class InvoiceDetailViewModel(
    handle: SavedStateHandle,
    private val context: Context,
    private val invoiceRepo: InvoiceRepository,
    @Suppress("UNUSED_PARAMETER") companyRepo: CompanyRepository,
    private val pdfGenerator: InvoicePdfGenerator,
    private val facturXGenerator: FacturXGenerator,
    private val countryPrefs: CountryPreferences,
) : ViewModel() {

    private val id: Long = handle["invoiceId"] ?: 0L

    private val _state = MutableStateFlow(DetailUiState())
    val state: StateFlow<DetailUiState> = _state
    private var crediting = false

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            val inv = invoiceRepo.getWithDetails(id) ?: return@launch
            _state.value = DetailUiState(
                invoice = inv,
                credit = invoiceRepo.findCreditFor(id),
                source = inv.invoice.linkedInvoiceId?.let { invoiceRepo.getWithDetails(it)?.invoice },
            )
            // Le PDF est réutilisé tant que son fichier existe, sinon il est régénéré.
            val pdf = inv.invoice.pdfPath?.let(::File)?.takeIf { it.exists() } ?: writePdf(inv)
            _state.update { it.copy(pdfFile = pdf) }
        }
    }

    private suspend fun writePdf(inv: InvoiceWithDetails): File {
        val file = withContext(Dispatchers.IO) { pdfGenerator.generate(inv, countryPrefs.current) }
        invoiceRepo.setPdfPath(id, file.absolutePath)
        return file
    }

    fun regeneratePdf() {
        viewModelScope.launch {
            val inv = invoiceRepo.getWithDetails(id) ?: return@launch
            val file = writePdf(inv)
            _state.update { it.copy(pdfFile = file) }
        }
    }

    fun shareFacturX(callback: (File) -> Unit) {
        viewModelScope.launch {
            val inv = _state.value.invoice ?: return@launch
            callback(withContext(Dispatchers.IO) { facturXGenerator.generate(inv, File(context.filesDir, "xml")) })
        }
    }

    /** Émet l'avoir de cette facture ; onResult reçoit son id, ou null si le motif est vide ou l'avoir refusé
     *  (déjà émis, échec de l'émission). */
    fun createCreditNote(motif: String, onResult: (Long?) -> Unit) {
        if (crediting) return // un second appui pendant l'émission
        crediting = true
        viewModelScope.launch {
            val creditId = try {
                invoiceRepo.createCreditNote(id, motif)
            } catch (e: RuntimeException) {
                null
            }
            crediting = false
            if (creditId != null) _state.update { it.copy(credit = invoiceRepo.findCreditFor(id)) }
            onResult(creditId)
        }
    }
}
