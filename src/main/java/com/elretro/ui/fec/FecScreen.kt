package com.elretro.ui.fec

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
import com.elretro.R
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar
import com.elretro.ui.csvexport.shareExport

@Composable
fun FecScreen(onBack: () -> Unit) {
    val vm: FecViewModel = elretroViewModel()
    val state by vm.state.collectAsState()
    val context = LocalContext.current
    Scaffold(
        topBar = {
            BackTopBar(stringResource(R.string.fec_title), onBack)
        },
    ) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.fec_intro_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.fec_intro_body), style = MaterialTheme.typography.bodyMedium)
            Button(onClick = vm::generate, enabled = !state.running, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.fec_generate))
            }
            if (state.running) CircularProgressIndicator()
            if (state.failed) {
                Text(stringResource(R.string.common_unknown_error), color = MaterialTheme.colorScheme.error)
            }
            state.file?.let { file ->
                Text(stringResource(R.string.fec_done_entries, state.entries))
                val subject = stringResource(R.string.fec_email_subject)
                OutlinedButton(
                    onClick = { shareExport(context, file, subject, "text/plain") },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.action_share)) }
            }
        }
    }
}
