/*
 * Saves the first-launch company data. start checks the name, then, in the view model scope,
 * updates or creates the company row and stores the country preference. It sets done to true only
 * after both writes have finished.
 */
package com.elretro.ui.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.country.CountryProfiles
import com.elretro.data.local.entity.CompanyEntity
import com.elretro.data.preferences.CountryPreferences
import com.elretro.data.repository.CompanyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Premier lancement : nom de l'entreprise, gérant et pays. */
class WelcomeViewModel(
    private val companyRepo: CompanyRepository,
    private val countryPrefs: CountryPreferences,
) : ViewModel() {
    private val _done = MutableStateFlow(false)
    /** Vrai une fois l'entreprise enregistrée. */
    val done: StateFlow<Boolean> = _done

    /** Refuse un nom vide (false) ; sinon enregistre la ligne 1 et le pays choisi. */
    fun start(name: String, manager: String, countryCode: String): Boolean {
        if (name.isBlank()) return false
        viewModelScope.launch {
            // An existing company row is reused so its other fields are kept; otherwise the row
            // starts from the entity defaults.
            val company = companyRepo.get() ?: CompanyEntity()
            // The default tax rate, in basis points, comes from the chosen country's profile, so
            // picking a country here also sets that rate.
            companyRepo.save(
                company.copy(
                    name = name.trim(),
                    managerName = manager.trim(),
                    country = countryCode,
                    defaultTaxBp = CountryProfiles.byCode(countryCode).defaultTaxRateBp,
                ),
            )
            countryPrefs.setCountry(countryCode)
            _done.value = true
        }
        // true means the input was accepted, not that it was saved: the write may still be running
        // when this returns.
        return true
    }
}
