package com.elretro.ui.quotes

import androidx.lifecycle.ViewModel

class QuoteDetailViewModel(handle: androidx.lifecycle.SavedStateHandle, quoteRepo: com.elretro.data.repository.QuoteRepository, invoiceRepo: com.elretro.data.repository.InvoiceRepository, companyRepo: com.elretro.data.repository.CompanyRepository, pdfGenerator: com.elretro.core.pdf.InvoicePdfGenerator, countryPrefs: com.elretro.data.preferences.CountryPreferences) : ViewModel()
