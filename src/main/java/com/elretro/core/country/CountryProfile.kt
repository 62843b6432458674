package com.elretro.core.country

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

/**
 * Règles légales/fiscales d'un pays. Les montants sont en centimes ; formatage via
 * java.text.NumberFormat/SimpleDateFormat.
 */
interface CountryProfile {
    val code: String // "FR"
    val displayName: String
    val currency: Currency
    val locale: Locale
    val taxLabel: String            // "TVA"
    val defaultTaxRateBp: Int       // 2000 = 20 %
    val legalIdLabel: String        // "SIRET"
    val dateFormat: String          // "dd/MM/yyyy"
    val sequentialNumberingRequired: Boolean
    val antiFraudHashChain: Boolean

    /** Mention de pied de facture légale (franchise en base, etc.). */
    fun footerMention(taxOptedOut: Boolean): String

    /** Formate des centimes en devise du pays ("1 234,50 €"). */
    fun formatMoney(cents: Long): String {
        val nf = NumberFormat.getCurrencyInstance(locale)
        // The profile's currency overrides the locale's default one.
        nf.currency = currency
        // Always two decimals, whatever the currency's own fraction digits.
        nf.minimumFractionDigits = 2
        nf.maximumFractionDigits = 2
        // E.g. 123450 cents → 1234.5 → "1 234,50 €".
        return nf.format(cents / 100.0)
    }

    /**
     * A fresh formatter per call, since SimpleDateFormat is not thread-safe.
     */
    fun formatDate(millis: Long): String =
        SimpleDateFormat(dateFormat, locale).format(Date(millis))
}
