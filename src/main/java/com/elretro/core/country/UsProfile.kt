/*
 * Holds the fixed United States settings: dollar currency, the US locale, month-first dates, a
 * default tax rate of 0, and an EIN label. Sequential numbering and the hash chain are both off.
 */
package com.elretro.core.country

import java.util.Currency
import java.util.Locale

/** Profil américain ; l'interface affiche son nom via R.string.country_us. */
object UsProfile : CountryProfile {
    override val code = "US"
    override val displayName = "United States"
    override val currency: Currency = Currency.getInstance("USD")
    override val locale: Locale = Locale.US
    override val taxLabel = "Sales tax"
    override val defaultTaxRateBp = 0
    override val legalIdLabel = "EIN"
    override val dateFormat = "MM/dd/yyyy"
    override val sequentialNumberingRequired = false
    override val antiFraudHashChain = false

    /**
     * The footer is empty whether or not the opt-out flag is set.
     */
    override fun footerMention(taxOptedOut: Boolean): String = ""
}
