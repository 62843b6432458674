package com.elretro.ui.backup

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.MainActivity
import com.elretro.R
import com.elretro.core.backup.BackupManager
import com.elretro.core.backup.BackupResult
import com.elretro.data.preferences.BackupPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class BackupUiState(
    val folderUri: String? = null,
    val autoBackup: Boolean = false,
    val lastBackupAt: Long? = null,
    val working: Boolean = false,
    val message: String? = null,
    val restored: Boolean = false,
)

class BackupViewModel(
    private val context: Context,
    private val prefs: BackupPreferences,
    private val manager: BackupManager,
) : ViewModel() {
    private val _state = MutableStateFlow(BackupUiState(prefs.folderUri, prefs.autoBackup, prefs.lastBackupAt))
    val state: StateFlow<BackupUiState> = _state.asStateFlow()

    /** Dossier rendu par le sélecteur système (OpenDocumentTree) : l'accès est gardé après redémarrage. */
    fun setFolder(uri: Uri) {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
        }
        prefs.folderUri = uri.toString()
        _state.update { it.copy(folderUri = prefs.folderUri) }
    }

    fun setAutoBackup(enabled: Boolean) {
        prefs.autoBackup = enabled
        _state.update { it.copy(autoBackup = enabled) }
    }

    fun backupNow() = run(restore = false) { manager.backupNow() }

    fun restore(uri: Uri) = run(restore = true) { manager.restore(uri) }

    /** Relance l'application dans un nouveau processus, qui ouvre la base restaurée. */
    fun relaunch() {
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        )
        Process.killProcess(Process.myPid())
    }

    private fun run(restore: Boolean, action: suspend () -> BackupResult) {
        _state.update { it.copy(working = true, message = null) }
        viewModelScope.launch {
            val result = action()
            _state.update {
                when (result) {
                    is BackupResult.Success -> it.copy(
                        working = false,
                        lastBackupAt = prefs.lastBackupAt,
                        restored = restore,
                        message = if (restore) null else context.getString(R.string.backup_msg_success, result.fileName),
                    )
                    is BackupResult.Failure -> it.copy(
                        working = false,
                        message = if (restore) result.message else context.getString(R.string.backup_msg_failure, result.message),
                    )
                }
            }
        }
    }
}
