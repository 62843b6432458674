package com.elretro.ui.csvexport

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.elretro.R
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar
import java.io.File

/** Partage un fichier exporté (CSV, FEC) de cacheDir/exports par le FileProvider. */
internal fun shareExport(context: Context, file: File, subject: String, mimeType: String) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = mimeType
        putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(send, context.getString(R.string.share_chooser_title)))
}

@Composable
fun ExportScreen(onBack: () -> Unit) {
    val vm: ExportViewModel = elretroViewModel()
    val state by vm.state.collectAsState()
    val context = LocalContext.current
    Scaffold(
        topBar = {
            BackTopBar(stringResource(R.string.export_title), onBack)
        },
    ) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            when (val s = state) {
                ExportUiState.Idle -> {
                    Text(stringResource(R.string.export_intro_title), style = MaterialTheme.typography.titleMedium)
                    Text(stringResource(R.string.export_intro_body), style = MaterialTheme.typography.bodyMedium)
                    Button(onClick = vm::generate, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.export_generate))
                    }
                }
                ExportUiState.Running -> {
                    CircularProgressIndicator()
                    Text(stringResource(R.string.export_running))
                }
                is ExportUiState.Done -> {
                    Text(stringResource(R.string.export_done_title), style = MaterialTheme.typography.titleMedium)
                    Text(
                        if (s.count == 1) stringResource(R.string.export_done_count_one)
                        else stringResource(R.string.export_done_count_many, s.count),
                    )
                    val subject = stringResource(R.string.export_email_subject)
                    Button(
                        onClick = { shareExport(context, s.file, subject, "text/csv") },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.export_share)) }
                    OutlinedButton(onClick = vm::reset, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.export_new))
                    }
                }
                is ExportUiState.Error -> {
                    Text(stringResource(R.string.export_error_title), color = MaterialTheme.colorScheme.error)
                    Text(s.message)
                    OutlinedButton(onClick = vm::reset, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.export_new))
                    }
                }
            }
        }
    }
}
