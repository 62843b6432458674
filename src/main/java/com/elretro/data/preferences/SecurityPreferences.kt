/*
 * Holds the startup lock switch in the private "security" preferences file, read on each access
 * and off by default.
 */
package com.elretro.data.preferences

import android.content.Context

class SecurityPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("security", Context.MODE_PRIVATE)

    /** Verrouillage de l'application au démarrage. */
    var lockEnabled: Boolean
        get() = prefs.getBoolean("lock_enabled", false)
        set(v) = prefs.edit().putBoolean("lock_enabled", v).apply()
}
