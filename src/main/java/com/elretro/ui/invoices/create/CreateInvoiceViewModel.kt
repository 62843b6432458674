package com.elretro.ui.invoices.create

import android.content.Context
import androidx.lifecycle.ViewModel

class CreateInvoiceViewModel(context: Context, clientRepo: com.elretro.data.repository.ClientRepository, productRepo: com.elretro.data.repository.ProductRepository, companyRepo: com.elretro.data.repository.CompanyRepository, invoiceRepo: com.elretro.data.repository.InvoiceRepository, quoteRepo: com.elretro.data.repository.QuoteRepository, pdfGenerator: com.elretro.core.pdf.InvoicePdfGenerator, countryPrefs: com.elretro.data.preferences.CountryPreferences) : ViewModel()
