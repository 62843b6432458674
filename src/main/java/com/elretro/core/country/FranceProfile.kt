/*
 * Holds the fixed French settings: euro currency, the French locale, day-first dates, TVA and
 * SIRET labels, and both sequential numbering and the hash chain switched on. Its footer carries
 * the legal mention only when the tax opt-out flag is set and is empty otherwise.
 */
package com.elretro.core.country

import java.util.Currency
import java.util.Locale

object FranceProfile : CountryProfile {
    override val code = "FR"
    override val displayName = "France"
    override val currency: Currency = Currency.getInstance("EUR")
    override val locale: Locale = Locale.FRANCE
    override val taxLabel = "TVA"
    override val defaultTaxRateBp = 2000
    override val legalIdLabel = "SIRET"
    override val dateFormat = "dd/MM/yyyy"
    override val sequentialNumberingRequired = true
    override val antiFraudHashChain = true

    /** Franchise en base de TVA. */
    override fun footerMention(taxOptedOut: Boolean): String =
        if (taxOptedOut) "TVA non applicable, art. 293 B du CGI" else ""
}
