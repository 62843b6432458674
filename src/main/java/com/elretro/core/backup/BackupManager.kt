/*
 * Copies the database file into a user-chosen folder and replaces it from a chosen backup file.
 * Both operations run on Dispatchers.IO and share one Mutex through tryLock, so a call made while
 * the other is running returns a busy failure at once instead of waiting. Errors come back as
 * BackupResult.Failure with a localised message rather than as exceptions. A folder with no scheme
 * or with the file scheme is written through java.io.File; any other Uri goes through
 * DocumentsContract as a document tree.
 */
package com.elretro.core.backup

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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sauvegarde de la base dans le dossier choisi (BackupPreferences.folderUri : Uri d'arborescence
 * du sélecteur système, ou chemin / Uri file://) et restauration depuis un fichier de sauvegarde.
 */
class BackupManager(
    private val context: Context,
    private val prefs: BackupPreferences,
    private val database: () -> AppDatabase,
) {
    // Une seule sauvegarde ou restauration à la fois.
    private val busy = Mutex()

    /** Après chaque facture émise, si la sauvegarde automatique est active et un dossier choisi. */
    suspend fun autoBackup() {
        // The result is discarded, so a failed automatic backup is silent to the caller.
        if (prefs.autoBackup && prefs.folderUri != null) backupNow()
    }

    /** Copie datée de la base, journal WAL reporté d'abord dans le fichier principal. */
    suspend fun backupNow(): BackupResult = withContext(Dispatchers.IO) {
        // tryLock does not suspend. If the lock is already held, the method returns before the try
        // block, so the finally block never releases a lock it does not own.
        if (!busy.tryLock()) return@withContext failure(R.string.backup_err_busy)
        try {
            val uri = prefs.folderUri?.let(Uri::parse) ?: return@withContext failure(R.string.backup_folder_empty)
            // dir stays null for content Uris, which selects the DocumentsContract branch below.
            val dir = uri.takeIf { it.scheme == null || it.scheme == "file" }?.path?.let(::File)
            if (dir != null && !dir.isDirectory) return@withContext failure(R.string.backup_err_folder_missing)
            if (dir != null && !dir.canWrite()) return@withContext failure(R.string.backup_err_no_write)
            val db = database()
            val source = context.getDatabasePath(db.openHelper.databaseName ?: "elretro.db")
            if (!source.exists()) return@withContext failure(R.string.backup_err_db_missing)
            db.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
            val now = System.currentTimeMillis()
            // The name has a resolution of one second. In the folder-path branch, a second backup
            // within the same second overwrites the first.
            val name = "elretro-" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(Date(now)) + ".db"
            try {
                val out = if (dir != null) File(dir, name).outputStream() else {
                    // Converts the tree Uri into the Uri of its root document, under which
                    // createDocument creates the file. getTreeDocumentId throws
                    // IllegalArgumentException for a Uri that is not a tree, which the last catch
                    // maps to a file-creation failure.
                    val tree = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
                    DocumentsContract.createDocument(context.contentResolver, tree, "application/octet-stream", name)
                        ?.let(context.contentResolver::openOutputStream)
                        ?: return@withContext failure(R.string.backup_err_create_file)
                }
                out.use { source.inputStream().use { input -> input.copyTo(it) } }
            } catch (e: FileNotFoundException) {
                return@withContext failure(R.string.backup_err_folder_missing)
            } catch (e: SecurityException) {
                return@withContext failure(R.string.backup_err_no_write)
            } catch (e: IOException) {
                return@withContext failure(R.string.backup_err_write_folder)
            } catch (e: IllegalArgumentException) {
                return@withContext failure(R.string.backup_err_create_file)
            }
            // Updated only after the copy has completed without an exception.
            prefs.lastBackupAt = now
            BackupResult.Success(name, now)
        } finally {
            // Runs on every return inside the try, including each early failure.
            busy.unlock()
        }
    }

    /**
     * Vérifie le fichier choisi (base SQLite saine, tables de l'application, version de schéma
     * connue) puis remplace la base, fermée d'abord ; l'application doit ensuite être relancée.
     */
    suspend fun restore(uri: Uri): BackupResult = withContext(Dispatchers.IO) {
        if (!busy.tryLock()) return@withContext failure(R.string.backup_err_busy)
        // The fixed temporary name is never shared between calls, because only the lock holder
        // reaches this point.
        val tmp = File(context.cacheDir, "restore.db")
        try {
            try {
                val input = context.contentResolver.openInputStream(uri) ?: return@withContext failure(R.string.backup_err_read_file)
                input.use { i -> tmp.outputStream().use { i.copyTo(it) } }
            } catch (e: Exception) {
                return@withContext failure(R.string.backup_err_read_file)
            }
            val header = ByteArray(16)
            val read = tmp.inputStream().use { it.read(header) }
            // Checks the 16-byte header that every SQLite database file starts with, before
            // handing the file to SQLite at all.
            if (read < 16 || String(header, Charsets.US_ASCII) != "SQLite format 3\u0000") {
                return@withContext failure(R.string.backup_err_not_valid)
            }
            val copy = try {
                SQLiteDatabase.openDatabase(tmp.path, null, SQLiteDatabase.OPEN_READWRITE)
            } catch (e: SQLiteException) {
                return@withContext failure(R.string.backup_err_unreadable)
            }
            val db = database()
            copy.use {
                try {
                    // integrity_check returns a single row reading "ok" when it finds no problem.
                    val sane = it.rawQuery("PRAGMA integrity_check", null).use { c -> c.moveToFirst() && c.getString(0) == "ok" }
                    if (!sane) return@withContext failure(R.string.backup_err_corrupt)
                    val tables = it.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)
                        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
                    // An empty schema and a schema missing any of APP_TABLES get distinct
                    // messages.
                    if (tables.isEmpty()) return@withContext failure(R.string.backup_err_db_missing)
                    if (!tables.containsAll(APP_TABLES)) return@withContext failure(R.string.backup_err_wrong_db)
                    // Compares the backup's user_version with the live database's. A higher
                    // version is refused, while an equal or lower one passes.
                    if (it.version > db.openHelper.readableDatabase.version) {
                        return@withContext failure(R.string.backup_err_newer_version)
                    }
                } catch (e: SQLiteDatabaseCorruptException) {
                    return@withContext failure(R.string.backup_err_corrupt)
                }
            }
            val target = context.getDatabasePath(db.openHelper.databaseName ?: "elretro.db")
            // Closes the live database first, so no open connection keeps using the file being
            // replaced. The AppDatabase instance stays closed afterwards.
            db.close()
            // deleteDatabase removes the main file along with its journal, -wal and -shm side
            // files, so stale WAL data cannot be applied to the restored file. It also clears the
            // way for copyTo, which fails when the target already exists.
            SQLiteDatabase.deleteDatabase(target)
            tmp.copyTo(target)
            // The success carries the chosen file's last path segment, or an empty name if it has
            // none.
            BackupResult.Success(uri.lastPathSegment.orEmpty(), System.currentTimeMillis())
        } catch (e: Exception) {
            failure(R.string.backup_err_restore_unknown)
        } finally {
            // Deleting the temporary copy with deleteDatabase also removes the side files created
            // by opening it above.
            SQLiteDatabase.deleteDatabase(tmp)
            busy.unlock()
        }
    }

    private fun failure(message: Int) = BackupResult.Failure(context.getString(message))

    private companion object {
        // A restore file must contain at least these tables; extra tables are allowed.
        val APP_TABLES = setOf("company", "invoices", "invoice_lines", "clients")
    }
}
