/*
 * Keeps the chosen country profile and the VAT opt-out in the private "country" preferences file
 * and mirrors each in a StateFlow, read once from the file at construction. Each setter writes the
 * file with apply, then updates its flow, so observers see the change without rereading
 * preferences.
 */
package com.elretro.data.preferences

import android.content.Context
import com.elretro.core.country.CountryProfile
import com.elretro.core.country.CountryProfiles
import com.elretro.data.local.dao.CompanyDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Pays (profil légal) et franchise en base de TVA, gardés dans les SharedPreferences. La factory
 * passe aussi le CompanyDao ; rien ici n'en a besoin.
 */
class CountryPreferences(context: Context, @Suppress("UNUSED_PARAMETER") companyDao: CompanyDao) {
    private val prefs = context.getSharedPreferences("country", Context.MODE_PRIVATE)

    /**
     * An unknown or missing stored code gives FranceProfile through CountryProfiles.byCode, so the
     * flow never holds null.
     */
    private val _profile = MutableStateFlow(CountryProfiles.byCode(prefs.getString(KEY_CODE, null)))
    val profile: StateFlow<CountryProfile> = _profile.asStateFlow()
    val current: CountryProfile get() = _profile.value

    private val _taxOptedOut = MutableStateFlow(prefs.getBoolean(KEY_TAX_OPTED_OUT, false))
    val taxOptedOut: StateFlow<Boolean> = _taxOptedOut.asStateFlow()

    /**
     * The raw code is stored even when unknown; the file then keeps that code while the flow holds
     * France.
     */
    fun setCountry(code: String) {
        prefs.edit().putString(KEY_CODE, code).apply()
        _profile.value = CountryProfiles.byCode(code)
    }

    fun setTaxOptedOut(v: Boolean) {
        prefs.edit().putBoolean(KEY_TAX_OPTED_OUT, v).apply()
        _taxOptedOut.value = v
    }

    private companion object {
        const val KEY_CODE = "country_code"
        const val KEY_TAX_OPTED_OUT = "tax_opted_out"
    }
}
