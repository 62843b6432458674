package com.elretro.core.money

import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

/**
 * ElreTro — quantités fractionnaires.
 *
 * Les quantités se stockent en unités de 1/1000 (« milliunités ») dans
 * `InvoiceLineEntity.quantityMilliUnits`, en entier (jamais de Double).
 *
 * Une quantité « ronde » vaut 1 000 milliunités et s'affiche `1` ; `2,5 m`
 * s'affiche `2,5`. Le taux de TVA (autre multiplicateur) vit dans `TaxRate`.
 */
object Quantity {

    /** Une unité ronde. */
    const val ONE = 1_000L

    /** Borne dure : au plus 1 000 000 d'unités. */
    private const val MAX_MILLI = 1_000_000_000L

    /** Représentation « canonique » à point :
     *  1000 → "1", 2500 → "2.5", 250 → "0.25". */
    fun canonical(milliUnits: Long): String {
        val sign = if (milliUnits < 0) "-" else ""
        val absolute = abs(milliUnits)
        val units = absolute / ONE
        val frac = absolute % ONE
        if (frac == 0L) return "$sign$units"
        // Complément à 3 chiffres puis élagage des zéros de
        // fin : `100` → "1", `250` → "25", `125` → "125".
        val fracStr = frac.toString().padStart(3, '0').trimEnd('0')
        return "$sign$units.$fracStr"
    }

    /** Affichage localisé : comme canonique mais avec le séparateur décimal de
     *  la locale (2500 → "2,5" en fr, "2.5" en en). */
    fun format(milliUnits: Long, locale: Locale): String {
        val sep = DecimalFormatSymbols.getInstance(locale).decimalSeparator
        return canonical(milliUnits).replace('.', sep)
    }

    /**
     * Parse tolérant d'une saisie de quantité (virgule ou point, 3 décimales
     * max) → milliunités, ou null si non parsable, nulle ou au-delà de la borne.
     *
     * Exemples : "2,5" → 2500 ; "25" → 25000 ; "0,255" → 255 ; "abc" → null ;
     * "" → null ; "0," → null.
     */
    fun parse(text: String): Long? {
        val normalized = text.trim().replace(',', '.')
        if (normalized.isEmpty()) return null
        // Seuls chiffres et points sont admis ; "1.2.3" est refusé ensuite.
        // Plus de 3 décimales : refus net.
        if (normalized.any { it != '.' && !it.isDigit() }) return null
        val parts = normalized.split('.')
        if (parts.size > 2) return null
        val wholePart = parts[0].ifEmpty { "0" }.toLongOrNull() ?: return null
        val fracStr = parts.getOrNull(1).orEmpty() // "" si pas de point
        if (fracStr.length > 3) return null
        val fracMilli = fracStr.padEnd(3, '0').toLong() // "" → 0, "25" → 250
        val milli = wholePart * ONE + fracMilli
        return milli.takeIf { it in 1..MAX_MILLI }
    }
}
