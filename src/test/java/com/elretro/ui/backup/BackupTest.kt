/*
 * Tests backup and restore through BackupViewModel and the backup manager. A restore brings the
 * database back to the backup's content. Restore or backup fail with specific messages for a text
 * file, another app's database, a newer schema version and a missing folder. Asynchronous view
 * model work is awaited by draining the main looper until a condition holds.
 */
package com.elretro.ui.backup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.R
import com.elretro.core.backup.BackupResult
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.InvoiceEntity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val graph = (context as ElretroApp).graph
    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own view model.
     */
    private val vm = graph.create(BackupViewModel::class.java)

    /**
     * This does not throw on timeout: after 5 s it returns the current state, and the caller's
     * assertion then fails.
     */
    private fun await(done: (BackupUiState) -> Boolean): BackupUiState {
        val end = System.currentTimeMillis() + 5_000
        while (!done(vm.state.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.state.value
    }

    /**
     * Issues one invoice with no lines for a new client and returns its id.
     */
    private fun issue() = runBlocking {
        val clientId = graph.clientRepository.save(ClientEntity(name = "Dupont"))
        graph.invoiceRepository.issue(
            InvoiceEntity(clientId = clientId, issueDate = 0, dueDate = 0, totalHtCents = 1000, totalVatCents = 200, totalTtcCents = 1200),
            emptyList(),
        )
    }

    @Test
    fun restoringABackupDropsTheInvoiceIssuedAfterIt() {
        val folder = File(context.filesDir, "sauvegardes").apply { mkdirs() }
        vm.setFolder(Uri.fromFile(folder))
        val kept = issue()
        vm.backupNow()
        val message = await { !it.working }.message
        // The backup must have written exactly one file into the folder.
        val backup = folder.listFiles()!!.single()
        assertEquals(context.getString(R.string.backup_msg_success, backup.name), message)
        val later = issue()

        vm.restore(Uri.fromFile(backup))
        assertTrue(await { it.restored }.restored)
        runBlocking {
            assertNotNull(graph.invoiceRepository.getWithDetails(kept))
            assertNull(graph.invoiceRepository.getWithDetails(later))
        }
    }

    @Test
    fun aTextFileIsRefusedAsNotABackup() {
        val text = File(context.cacheDir, "notes.txt").apply { writeText("pas une base") }
        vm.restore(Uri.fromFile(text))
        assertEquals(context.getString(R.string.backup_err_not_valid), await { it.message != null }.message)
    }

    @Test
    fun restoreRefusesAnotherAppsDatabaseAndANewerSchema() = runBlocking {
        val manager = graph.backupManager
        issue()
        val foreign = File(context.cacheDir, "autre.db")
        // A valid SQLite file whose only table is unrelated must be refused as the wrong database,
        // not as something that is not a backup at all.
        SQLiteDatabase.openOrCreateDatabase(foreign, null).use { it.execSQL("CREATE TABLE notes (id INTEGER)") }
        assertEquals(failure(R.string.backup_err_wrong_db), manager.restore(Uri.fromFile(foreign)))

        // Here the folder is given as a plain path string rather than a file URI.
        graph.backupPreferences.folderUri = context.filesDir.path
        val backup = File(context.filesDir, (manager.backupNow() as BackupResult.Success).fileName)
        // Setting the version writes SQLite's user_version to 99, so the file claims a newer
        // schema than the app's.
        SQLiteDatabase.openDatabase(backup.path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 99 }
        assertEquals(failure(R.string.backup_err_newer_version), manager.restore(Uri.fromFile(backup)))
    }

    @Test
    fun backupIntoAVanishedFolderFails() = runBlocking {
        // This folder is never created, so the backup has nowhere to go.
        graph.backupPreferences.folderUri = File(context.filesDir, "disparu").path
        assertEquals(failure(R.string.backup_err_folder_missing), graph.backupManager.backupNow())
    }

    private fun failure(id: Int) = BackupResult.Failure(context.getString(id))
}
