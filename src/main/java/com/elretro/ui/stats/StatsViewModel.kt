package com.elretro.ui.stats

import android.content.Context
import androidx.lifecycle.ViewModel

class StatsViewModel(context: Context, repo: com.elretro.data.repository.InvoiceRepository, countryPrefs: com.elretro.data.preferences.CountryPreferences) : ViewModel()
