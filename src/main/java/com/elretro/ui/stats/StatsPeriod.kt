package com.elretro.ui.stats

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elretro.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Mois, trimestre ou année : la longueur en mois de la période. */
enum class PeriodKind(val months: Int, val labelRes: Int) {
    MONTH(1, R.string.stats_period_month),
    QUARTER(3, R.string.stats_period_quarter),
    YEAR(12, R.string.stats_period_year),
}

/**
 * Période de statistiques et de rapport de TVA : [kind] à partir du mois absolu [start]
 * (année × 12 + mois 0..11), bornes [from, to[ en heure locale.
 */
data class StatsPeriod(val kind: PeriodKind, val start: Int) {
    val from: Long get() = monthStart(start)
    val to: Long get() = monthStart(start + kind.months)

    fun shift(delta: Int) = copy(start = start + delta * kind.months)

    /** Même date de départ, alignée sur le début du trimestre ou de l'année. */
    fun withKind(k: PeriodKind) = StatsPeriod(k, start - start % k.months)

    fun label(context: Context): String = when (kind) {
        // Mois en français, comme le reste de l'interface.
        PeriodKind.MONTH -> SimpleDateFormat("LLLL yyyy", Locale.FRENCH).format(from).replaceFirstChar { it.uppercase() }
        PeriodKind.QUARTER -> context.getString(R.string.stats_quarter_label, start % 12 / 3 + 1, start / 12)
        PeriodKind.YEAR -> (start / 12).toString()
    }

    companion object {
        /** Le mois en cours. */
        fun current(): StatsPeriod {
            val c = Calendar.getInstance()
            return StatsPeriod(PeriodKind.MONTH, c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH))
        }

        private fun monthStart(month: Int): Long =
            Calendar.getInstance().apply { clear(); set(month / 12, month % 12, 1) }.timeInMillis
    }
}

/** Choix du type de période et flèches précédente / suivante, partagés par les statistiques et la TVA. */
@Composable
fun PeriodBar(period: StatsPeriod, label: String, onChange: (StatsPeriod) -> Unit) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PeriodKind.entries.forEach { k ->
                FilterChip(
                    selected = period.kind == k,
                    onClick = { onChange(period.withKind(k)) },
                    label = { Text(stringResource(k.labelRes)) },
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { onChange(period.shift(-1)) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            Text(label, style = MaterialTheme.typography.titleMedium)
            IconButton(onClick = { onChange(period.shift(1)) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
    }
}

/** Libellé à gauche, valeur à droite. */
@Composable
internal fun ValueRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Text(value, fontWeight = FontWeight.Medium)
    }
}
