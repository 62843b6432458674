package com.elretro.core.money

import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * ElreTro — utilitaires du taux de TVA (points de base : 2000 bp = 20,00 %,
 * 550 bp = 5,50 %), nombre ENTIER comme l'argent : jamais de Double.
 */
object TaxRate {

    /** Points de base → pour mille, point décimal canonique :
     *  2000 bp → "200" ; 550 bp → "55" ; 655 bp → "65.5". */
    fun canonicalPermille(rateBp: Int): String {
        val whole = rateBp / 10
        val frac = rateBp % 10
        return if (frac == 0) "$whole" else "$whole.$frac"
    }

    /** Taux en points de base → représentation affichée localisée : "20",
     *  "5,5", "6,5" (en → "5.5"). 2 décimales max, zéros inutiles effacés. */
    fun formatPercent(rateBp: Int, locale: Locale): String {
        val whole = rateBp / 100
        val frac = rateBp % 100 // 2 chiffres après la virgule
        if (frac == 0) return "$whole"
        val sep = DecimalFormatSymbols.getInstance(locale).decimalSeparator
        // padStart+trimEnd : 5 → "05" (=0,05 %), 50 → "5" (=0,5 %).
        val fracStr = frac.toString().padStart(2, '0').trimEnd('0')
        return "$whole$sep$fracStr"
    }

    /**
     * Parse tolérant d'un taux saisi en % → points de base, ou null : point OU
     * virgule acceptés, 2 décimales au plus. null = non parsable OU hors
     * bornes (< 0 % / > 100 %) ; « 0 % » reste une saisie valide.
     *
     * "20" → 2000 ; "5,5" → 550 ; "0" → 0 ; "0,01" → 1 ; "abc" → null ;
     * "1000" → null.
     */
    fun parsePercentToBp(text: String): Int? {
        val normalized = text.trim().replace(',', '.')
        if (normalized.isEmpty()) return null
        // Miroir de Quantity.parse.
        if (normalized.any { it != '.' && !it.isDigit() }) return null
        val parts = normalized.split('.')
        if (parts.size > 2) return null
        val wholePart = parts[0].ifEmpty { "0" }.toIntOrNull() ?: return null
        val fracStr = parts.getOrNull(1).orEmpty()
        if (fracStr.length > 2) return null
        val fracBp = fracStr.padEnd(2, '0').toInt() // "" → 0, "5" → 50
        val bp = wholePart * 100 + fracBp
        return bp.takeIf { it in 0..10_000 }
    }
}
