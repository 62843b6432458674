package com.elretro.core.country

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** Profil pays courant ; France par défaut. */
val LocalCountryProfile: ProvidableCompositionLocal<CountryProfile> =
    compositionLocalOf<CountryProfile> { FranceProfile }
