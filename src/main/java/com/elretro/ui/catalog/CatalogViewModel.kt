package com.elretro.ui.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.country.CountryProfile
import com.elretro.data.local.entity.ProductEntity
import com.elretro.data.preferences.CountryPreferences
import com.elretro.data.repository.CompanyRepository
import com.elretro.data.repository.ProductRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Catalogue des produits et prestations. */
class CatalogViewModel(
    private val repo: ProductRepository,
    companyRepo: CompanyRepository,
    countryPrefs: CountryPreferences,
) : ViewModel() {
    val products: StateFlow<List<ProductEntity>> =
        repo.observeAll().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Formatage des montants. */
    val profile: StateFlow<CountryProfile> = countryPrefs.profile

    /** Taux appliqué aux articles dans une facture : celui de l'entreprise, sinon celui du profil. */
    val defaultTaxBp: StateFlow<Int> = combine(companyRepo.observe(), countryPrefs.profile) { company, profile ->
        company?.defaultTaxBp ?: profile.defaultTaxRateBp
    }.stateIn(viewModelScope, SharingStarted.Eagerly, countryPrefs.current.defaultTaxRateBp)

    enum class Field { LABEL, PRICE }

    /**
     * Crée (id 0) ou met à jour un article. Le prix se saisit en unités monétaires, 2 décimales au
     * plus ("49,90") ; renvoie le champ refusé, ou null une fois l'enregistrement lancé.
     */
    fun save(id: Long, label: String, price: String, active: Boolean, hasService: Boolean, serviceNote: String): Field? {
        if (label.isBlank()) return Field.LABEL
        val text = price.trim().replace(',', '.')
        if (!Regex("""\d{1,9}(\.\d{1,2})?""").matches(text)) return Field.PRICE
        val cents = text.toBigDecimal().movePointRight(2).longValueExact()
        val note = serviceNote.trim().takeIf { hasService && it.isNotEmpty() }
        viewModelScope.launch { repo.save(ProductEntity(id, label.trim(), cents, active, hasService, note)) }
        return null
    }
}
