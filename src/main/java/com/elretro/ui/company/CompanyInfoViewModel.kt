package com.elretro.ui.company

import androidx.lifecycle.ViewModel

class CompanyInfoViewModel(repo: com.elretro.data.repository.CompanyRepository, countryPrefs: com.elretro.data.preferences.CountryPreferences, invoiceDao: com.elretro.data.local.dao.InvoiceDao) : ViewModel()
