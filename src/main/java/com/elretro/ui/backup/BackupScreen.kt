package com.elretro.ui.backup

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elretro.R
import com.elretro.core.country.LocalCountryProfile
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar

@Composable
fun BackupScreen(onBack: () -> Unit) {
    val vm: BackupViewModel = elretroViewModel()
    val state by vm.state.collectAsStateWithLifecycle()
    val pickFolder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        uri?.let(vm::setFolder)
    }
    var toRestore by remember { mutableStateOf<Uri?>(null) }
    val pickBackup = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { toRestore = it }

    Scaffold(
        topBar = {
            BackTopBar(stringResource(R.string.backup_title), onBack)
        },
    ) { padding ->
        Column(
            Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.backup_intro_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.backup_intro_body))
            ListItem(
                headlineContent = { Text(stringResource(R.string.backup_folder_title)) },
                supportingContent = {
                    Text(state.folderUri?.let { Uri.parse(it).lastPathSegment } ?: stringResource(R.string.backup_folder_empty))
                },
                modifier = Modifier.clickable { pickFolder.launch(null) },
            )
            ListItem(
                headlineContent = { Text(stringResource(R.string.backup_auto_title)) },
                supportingContent = {
                    Text(
                        stringResource(
                            if (state.autoBackup) R.string.backup_auto_enabled_subtitle else R.string.backup_auto_disabled_subtitle,
                        ),
                    )
                },
                trailingContent = { Switch(checked = state.autoBackup, onCheckedChange = vm::setAutoBackup) },
            )
            Button(onClick = vm::backupNow, enabled = !state.working, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.backup_now))
            }
            Text(
                state.lastBackupAt?.let { stringResource(R.string.backup_last, LocalCountryProfile.current.formatDate(it)) }
                    ?: stringResource(R.string.backup_last_never),
            )
            state.message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            HorizontalDivider()
            Text(stringResource(R.string.restore_section_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.restore_section_body))
            OutlinedButton(
                onClick = { pickBackup.launch(arrayOf("*/*")) },
                enabled = !state.working,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.restore_button))
            }
        }
    }

    toRestore?.let { uri ->
        AlertDialog(
            onDismissRequest = { toRestore = null },
            title = { Text(stringResource(R.string.restore_dialog_title)) },
            text = { Text(stringResource(R.string.restore_dialog_body)) },
            confirmButton = {
                TextButton(onClick = { toRestore = null; vm.restore(uri) }) {
                    Text(stringResource(R.string.restore_dialog_confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { toRestore = null }) { Text(stringResource(R.string.action_cancel)) }
            },
        )
    }
    // La base a été remplacée : seule une relance rouvre proprement les données.
    if (state.restored) {
        AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.restore_done_title)) },
            text = { Text(stringResource(R.string.restore_done_body)) },
            confirmButton = {
                TextButton(onClick = vm::relaunch) { Text(stringResource(R.string.restore_done_relaunch)) }
            },
        )
    }
}
