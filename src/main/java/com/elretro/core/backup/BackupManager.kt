package com.elretro.core.backup

import android.content.Context
import android.net.Uri
import com.elretro.R
import com.elretro.data.local.AppDatabase
import com.elretro.data.preferences.BackupPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Sauvegarde de la base dans le dossier choisi (BackupPreferences.folderUri). */
class BackupManager(
    private val context: Context,
    private val prefs: BackupPreferences,
    private val database: () -> AppDatabase,
) {
    /** Après chaque facture émise, si la sauvegarde automatique est active et un dossier choisi. */
    suspend fun autoBackup() {
        if (prefs.autoBackup && prefs.folderUri != null) backupNow()
    }

    /** Copie datée de la base, journal WAL reporté d'abord dans le fichier principal. */
    suspend fun backupNow(): BackupResult = withContext(Dispatchers.IO) {
        val uri = prefs.folderUri?.let(Uri::parse)
        val dir = uri?.takeIf { it.scheme == null || it.scheme == "file" }?.path?.let(::File)
        if (dir == null || !dir.isDirectory) return@withContext failure(R.string.backup_err_folder_missing)
        val db = database()
        val source = context.getDatabasePath(db.openHelper.databaseName ?: "elretro.db")
        if (!source.exists()) return@withContext failure(R.string.backup_err_db_missing)
        db.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
        val now = System.currentTimeMillis()
        val target = File(dir, "elretro-" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(Date(now)) + ".db")
        try {
            source.copyTo(target, overwrite = true)
        } catch (e: IOException) {
            return@withContext failure(R.string.backup_err_write_folder)
        }
        prefs.lastBackupAt = now
        BackupResult.Success(target.name, now)
    }

    private fun failure(message: Int) = BackupResult.Failure(context.getString(message))
}
