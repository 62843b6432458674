package com.elretro.ui.invoices.detail

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.io.File

data class DetailUiState(val pdfFile: File? = null)

class InvoiceDetailViewModel(handle: SavedStateHandle, context: Context, invoiceRepo: com.elretro.data.repository.InvoiceRepository, companyRepo: com.elretro.data.repository.CompanyRepository, pdfGenerator: com.elretro.core.pdf.InvoicePdfGenerator, facturXGenerator: com.elretro.core.facturx.FacturXGenerator, countryPrefs: com.elretro.data.preferences.CountryPreferences) : ViewModel() {
    fun shareFacturX(onReady: (File) -> Unit) {}
    fun regeneratePdf() {}
}
