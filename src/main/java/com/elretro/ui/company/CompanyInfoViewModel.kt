package com.elretro.ui.company

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.country.CountryProfile
import com.elretro.core.money.TaxRate
import com.elretro.data.local.dao.InvoiceDao
import com.elretro.data.local.entity.CompanyEntity
import com.elretro.data.preferences.CountryPreferences
import com.elretro.data.repository.CompanyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Fiche de l'entreprise : coordonnées, pays, numérotation, taxe par défaut et régime de TVA. */
class CompanyInfoViewModel(
    private val repo: CompanyRepository,
    private val countryPrefs: CountryPreferences,
    private val invoiceDao: InvoiceDao,
) : ViewModel() {
    val company: StateFlow<CompanyEntity?> = repo.observe().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profile: StateFlow<CountryProfile> = countryPrefs.profile
    val taxOptedOut: StateFlow<Boolean> = countryPrefs.taxOptedOut

    enum class Field { TAX, NEXT_NUMBER }

    private val _errors = MutableStateFlow(emptySet<Field>())
    /** Saisies refusées au dernier enregistrement : l'ancienne valeur reste. */
    val errors: StateFlow<Set<Field>> = _errors

    /**
     * Enregistre la fiche saisie ; le taux ("5,5") et le prochain numéro sont du texte. Un numéro au
     * plus égal au dernier émis, ou un taux illisible, garde l'ancienne valeur et est signalé.
     */
    fun save(edited: CompanyEntity, taxText: String, nextNumberText: String, taxOptedOut: Boolean) {
        viewModelScope.launch {
            val current = repo.get() ?: CompanyEntity()
            val taxBp = TaxRate.parsePercentToBp(taxText)
            val issued = invoiceDao.maxNumber() ?: 0
            val next = nextNumberText.trim().toIntOrNull()?.takeIf { it > issued }
            repo.save(
                edited.copy(
                    nextQuoteNumber = current.nextQuoteNumber,
                    nextInvoiceNumber = next ?: current.nextInvoiceNumber,
                    defaultTaxBp = taxBp ?: current.defaultTaxBp,
                ),
            )
            countryPrefs.setCountry(edited.country)
            countryPrefs.setTaxOptedOut(taxOptedOut)
            _errors.value = setOfNotNull(Field.TAX.takeIf { taxBp == null }, Field.NEXT_NUMBER.takeIf { next == null })
        }
    }
}
