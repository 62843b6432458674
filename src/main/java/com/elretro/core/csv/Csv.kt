package com.elretro.core.csv

import java.math.BigDecimal

/**
 * Lecture / écriture CSV partagées par l'export et l'import : valeurs entre guillemets
 * quand elles contiennent le séparateur, un guillemet ou un saut de ligne ("" = guillemet).
 */
object Csv {

    /** Une ligne CSV terminée par CRLF. */
    fun line(values: List<String>, sep: Char = ','): String =
        values.joinToString(sep.toString()) { v ->
            if (v.any { it == sep || it == '"' || it == '\n' || it == '\r' }) {
                "\"" + v.replace("\"", "\"\"") + "\""
            } else v
        } + "\r\n"

    /**
     * Découpe un texte CSV en lignes de valeurs. Le séparateur (',' ou ';') est celui
     * qui revient le plus dans la première ligne ; les lignes vides sont ignorées.
     */
    fun parse(text: String): List<List<String>> {
        val first = text.substringBefore('\n')
        val sep = if (first.count { it == ';' } > first.count { it == ',' }) ';' else ','
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val cell = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                quoted && c == '"' && text.getOrNull(i + 1) == '"' -> { cell.append('"'); i++ }
                c == '"' && (quoted || cell.isEmpty()) -> quoted = !quoted
                quoted -> cell.append(c)
                c == sep -> { row += cell.toString(); cell.clear() }
                c == '\n' || c == '\r' -> {
                    if (c == '\r' && text.getOrNull(i + 1) == '\n') i++
                    row += cell.toString(); cell.clear()
                    if (row.any { it.isNotBlank() }) rows += row
                    row = mutableListOf()
                }
                else -> cell.append(c)
            }
            i++
        }
        row += cell.toString()
        if (row.any { it.isNotBlank() }) rows += row
        return rows
    }

    /** Centimes → "1234.50" (point décimal, signe moins pour les avoirs). */
    fun amount(cents: Long): String = BigDecimal.valueOf(cents, 2).toPlainString()
}
