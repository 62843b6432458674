package com.elretro.ui.csvimport

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elretro.R
import com.elretro.core.csv.ImportField
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar

@Composable
fun ImportScreen(onBack: () -> Unit) {
    val vm: ImportViewModel = elretroViewModel()
    val state by vm.state.collectAsState()
    // Sélecteur de documents du système ; le ViewModel lit l'Uri choisie.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let(vm::onFilePicked)
    }
    Scaffold(
        topBar = {
            BackTopBar(stringResource(R.string.import_title), onBack)
        },
    ) { padding ->
        LazyColumn(
            Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            when (val s = state) {
                is ImportUiState.Idle -> item {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(stringResource(R.string.import_intro_title), style = MaterialTheme.typography.titleMedium)
                        Text(stringResource(R.string.import_intro_body), style = MaterialTheme.typography.bodyMedium)
                        s.error?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
                        Button(onClick = { picker.launch(arrayOf("text/*")) }, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.import_choose_file))
                        }
                    }
                }
                is ImportUiState.Mapping -> {
                    item { Text(stringResource(R.string.import_mapping_title), style = MaterialTheme.typography.titleMedium) }
                    items(ImportField.entries) { field ->
                        val column = s.mapping[field]
                        var open by remember { mutableStateOf(false) }
                        val none = stringResource(R.string.import_column_none)
                        val names = s.header.mapIndexed { i, h ->
                            h.ifBlank { stringResource(R.string.import_column_unnamed, i + 1) }
                        }
                        Column {
                            Text(stringResource(field.label), style = MaterialTheme.typography.titleSmall)
                            if (field.optional) {
                                Text(stringResource(R.string.import_mapping_optional), style = MaterialTheme.typography.bodySmall)
                            }
                            Box {
                                OutlinedButton(onClick = { open = true }) { Text(column?.let { names[it] } ?: none) }
                                DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                                    DropdownMenuItem(text = { Text(none) }, onClick = {
                                        vm.setColumn(field, null)
                                        open = false
                                    })
                                    names.forEachIndexed { i, name ->
                                        DropdownMenuItem(text = { Text(name) }, onClick = {
                                            vm.setColumn(field, i)
                                            open = false
                                        })
                                    }
                                }
                            }
                            column?.let { s.rows.first().getOrNull(it) }?.let {
                                Text(
                                    stringResource(R.string.import_preview_value, it),
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                    item {
                        Button(
                            onClick = vm::start,
                            enabled = ImportField.entries.all { it.optional || it in s.mapping },
                            modifier = Modifier.fillMaxWidth(),
                        ) { Text(stringResource(R.string.import_start)) }
                    }
                }
                ImportUiState.Running -> item {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        CircularProgressIndicator()
                        Text(stringResource(R.string.import_running))
                    }
                }
                is ImportUiState.Done -> item {
                    val r = s.result
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.import_done_title), style = MaterialTheme.typography.titleMedium)
                        Text(stringResource(R.string.import_done_imported, r.imported))
                        Text(stringResource(R.string.import_done_skipped, r.skipped))
                        r.maxNumber?.let { Text(stringResource(R.string.import_done_max_number, it)) }
                        r.errors.take(5).forEach {
                            Text(
                                stringResource(R.string.import_done_details, it.line, stringResource(it.field.label), it.value),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        if (r.errors.size > 5) {
                            Text(stringResource(R.string.import_done_more_errors, r.errors.size - 5))
                        }
                        OutlinedButton(onClick = vm::reset, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.import_done_pick_again))
                        }
                    }
                }
                is ImportUiState.Error -> item {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.import_error_title), color = MaterialTheme.colorScheme.error)
                        Text(s.message)
                        OutlinedButton(onClick = vm::reset, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.import_done_pick_again))
                        }
                    }
                }
            }
        }
    }
}
