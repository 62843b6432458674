/*
 * Keeps backup settings in the private "backup" preferences file; each getter reads its key on
 * every access and each setter writes with apply, so nothing is cached here.
 */
package com.elretro.data.preferences

import android.content.Context

/** Dossier de sauvegarde (chemin ou Uri), sauvegarde automatique, date de la dernière. */
class BackupPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("backup", Context.MODE_PRIVATE)

    var folderUri: String?
        get() = prefs.getString("folder_uri", null)
        set(v) = prefs.edit().putString("folder_uri", v).apply()

    var autoBackup: Boolean
        get() = prefs.getBoolean("auto_backup", false)
        set(v) = prefs.edit().putBoolean("auto_backup", v).apply()

    /**
     * Zero stands for "never": the getter turns 0 or less into null, and the setter writes 0 for
     * null.
     */
    var lastBackupAt: Long?
        get() = prefs.getLong("last_backup_at", 0L).takeIf { it > 0L }
        set(v) = prefs.edit().putLong("last_backup_at", v ?: 0L).apply()
}
