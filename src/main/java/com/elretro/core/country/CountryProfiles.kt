package com.elretro.core.country

object CountryProfiles {
    val all: List<CountryProfile> = listOf(FranceProfile, UsProfile)

    /** Profil du code donné ; France pour un code inconnu ou absent. */
    fun byCode(code: String?): CountryProfile = all.firstOrNull { it.code == code } ?: FranceProfile
}
