package com.elretro.ui.invoices.list

import androidx.lifecycle.ViewModel

class InvoiceListViewModel(repo: com.elretro.data.repository.InvoiceRepository, companyRepo: com.elretro.data.repository.CompanyRepository) : ViewModel()
