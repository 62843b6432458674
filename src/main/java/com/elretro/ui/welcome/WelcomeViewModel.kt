package com.elretro.ui.welcome

import androidx.lifecycle.ViewModel

class WelcomeViewModel(companyRepo: com.elretro.data.repository.CompanyRepository, countryPrefs: com.elretro.data.preferences.CountryPreferences) : ViewModel()
