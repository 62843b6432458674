package com.elretro.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.data.preferences.CountryPreferences
import com.elretro.data.repository.CompanyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Premier écran, lu une seule fois au lancement : l'accueil tant qu'aucune entreprise n'est saisie,
 * sinon la liste des factures. Donne aussi le profil pays courant.
 */
class StartupViewModel(companyRepo: CompanyRepository, countryPrefs: CountryPreferences) : ViewModel() {
    private val start = MutableStateFlow<String?>(null)
    val startRoute: StateFlow<String?> = start

    val profile = countryPrefs.profile

    init {
        viewModelScope.launch {
            start.value = if (companyRepo.get()?.name.isNullOrBlank()) "welcome" else "invoices"
        }
    }
}
