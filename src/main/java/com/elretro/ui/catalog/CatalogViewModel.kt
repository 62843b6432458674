package com.elretro.ui.catalog

import androidx.lifecycle.ViewModel

class CatalogViewModel(repo: com.elretro.data.repository.ProductRepository, companyRepo: com.elretro.data.repository.CompanyRepository, countryPrefs: com.elretro.data.preferences.CountryPreferences) : ViewModel()
