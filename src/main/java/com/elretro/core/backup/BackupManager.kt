package com.elretro.core.backup

import android.content.ContentResolver
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.provider.DocumentsContract
import com.elretro.R
import com.elretro.data.local.AppDatabase
import com.elretro.data.preferences.BackupPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sauvegarde la base dans le dossier choisi (Uri d'arborescence du sélecteur système, ou chemin
 * / Uri file://) et la restaure depuis un fichier de sauvegarde.
 */
class BackupManager(
    private val context: Context,
    private val prefs: BackupPreferences,
    private val database: () -> AppDatabase,
) {
    private val mutex = Mutex()

    /** Appelée après chaque facture émise : ne fait rien si l'utilisateur ne l'a pas activée. */
    suspend fun autoBackup() {
        if (prefs.autoBackup && prefs.folderUri != null) backupNow()
    }

    suspend fun backupNow(): BackupResult {
        val folder = prefs.folderUri ?: return fail(R.string.backup_folder_empty)
        if (!mutex.tryLock()) return fail(R.string.backup_err_busy)
        return try {
            withContext(Dispatchers.IO) { copyTo(Uri.parse(folder)) }
        } finally {
            mutex.unlock()
        }
    }

    private fun copyTo(folder: Uri): BackupResult {
        val source = context.getDatabasePath(database().openHelper.databaseName)
        if (!source.exists()) return fail(R.string.backup_err_db_missing)
        val now = System.currentTimeMillis()
        val name = "elretro-" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date(now)) + ".db"
        val out: OutputStream
        try {
            if (folder.scheme == ContentResolver.SCHEME_CONTENT) {
                val dir = DocumentsContract.buildDocumentUriUsingTree(folder, DocumentsContract.getTreeDocumentId(folder))
                val doc = DocumentsContract.createDocument(context.contentResolver, dir, "application/octet-stream", name)
                    ?: return fail(R.string.backup_err_create_file)
                out = context.contentResolver.openOutputStream(doc) ?: return fail(R.string.backup_err_create_file)
            } else {
                val dir = File(folder.path ?: return fail(R.string.backup_err_folder_missing))
                if (!dir.isDirectory) return fail(R.string.backup_err_folder_missing)
                if (!dir.canWrite()) return fail(R.string.backup_err_no_write)
                out = File(dir, name).outputStream()
            }
        } catch (e: FileNotFoundException) {
            return fail(R.string.backup_err_folder_missing)
        } catch (e: SecurityException) {
            return fail(R.string.backup_err_no_write)
        } catch (e: Exception) {
            return fail(R.string.backup_err_create_file)
        }
        try {
            // Le journal WAL est reversé dans le fichier principal : la copie est complète et cohérente.
            database().openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
            out.use { source.inputStream().use { input -> input.copyTo(it) } }
        } catch (e: IOException) {
            return fail(R.string.backup_err_write_folder)
        }
        prefs.lastBackupAt = now
        return BackupResult.Success(name, now)
    }

    /** Vérifie le fichier puis remplace la base ; l'application doit ensuite être relancée. */
    suspend fun restore(uri: Uri): BackupResult {
        if (!mutex.tryLock()) return fail(R.string.backup_err_busy)
        val tmp = File(context.cacheDir, "restore.db")
        return try {
            withContext(Dispatchers.IO) { restoreFrom(uri, tmp) }
        } catch (e: Exception) {
            fail(R.string.backup_err_restore_unknown)
        } finally {
            SQLiteDatabase.deleteDatabase(tmp)
            mutex.unlock()
        }
    }

    private fun restoreFrom(uri: Uri, tmp: File): BackupResult {
        try {
            val input = context.contentResolver.openInputStream(uri) ?: return fail(R.string.backup_err_read_file)
            input.use { i -> tmp.outputStream().use { i.copyTo(it) } }
        } catch (e: Exception) {
            return fail(R.string.backup_err_read_file)
        }
        val header = ByteArray(16)
        val read = tmp.inputStream().use { it.read(header) }
        if (read < 16 || String(header, Charsets.US_ASCII) != "SQLite format 3\u0000") return fail(R.string.backup_err_not_valid)
        val check = try {
            SQLiteDatabase.openDatabase(tmp.path, null, SQLiteDatabase.OPEN_READWRITE)
        } catch (e: SQLiteException) {
            return fail(R.string.backup_err_unreadable)
        }
        check.use { db ->
            try {
                val ok = db.rawQuery("PRAGMA integrity_check", null).use { it.moveToFirst() && it.getString(0) == "ok" }
                if (!ok) return fail(R.string.backup_err_corrupt)
                val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)
                    .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
                if (tables.isEmpty()) return fail(R.string.backup_err_db_missing)
                if (!tables.containsAll(APP_TABLES)) return fail(R.string.backup_err_wrong_db)
                if (db.version > database().openHelper.readableDatabase.version) return fail(R.string.backup_err_newer_version)
            } catch (e: SQLiteDatabaseCorruptException) {
                return fail(R.string.backup_err_corrupt)
            }
        }
        val target = context.getDatabasePath(database().openHelper.databaseName)
        database().close()
        SQLiteDatabase.deleteDatabase(target)
        tmp.copyTo(target, overwrite = true)
        return BackupResult.Success(uri.lastPathSegment.orEmpty(), System.currentTimeMillis())
    }

    private fun fail(id: Int) = BackupResult.Failure(context.getString(id))

    private companion object {
        val APP_TABLES = setOf("company", "invoices", "invoice_lines", "clients")
    }
}
