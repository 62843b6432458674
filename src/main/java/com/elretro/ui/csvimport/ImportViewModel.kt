package com.elretro.ui.csvimport

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.R
import com.elretro.core.csv.Csv
import com.elretro.core.csv.ImportField
import com.elretro.core.csv.ImportResult
import com.elretro.core.csv.InvoiceCsvImporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

sealed interface ImportUiState {
    data class Idle(@StringRes val error: Int? = null) : ImportUiState
    data class Mapping(
        val header: List<String>,
        val rows: List<List<String>>,
        val mapping: Map<ImportField, Int>,
    ) : ImportUiState
    data object Running : ImportUiState
    data class Done(val result: ImportResult) : ImportUiState
    data class Error(val message: String) : ImportUiState
}

/** Import CSV : lecture du fichier choisi, correspondance colonnes → champs, import. */
class ImportViewModel(
    private val context: Context,
    private val importer: InvoiceCsvImporter,
) : ViewModel() {

    private val _state = MutableStateFlow<ImportUiState>(ImportUiState.Idle())
    val state: StateFlow<ImportUiState> = _state.asStateFlow()

    fun onFilePicked(uri: Uri) {
        viewModelScope.launch {
            val rows = try {
                withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)!!.use {
                        Csv.parse(it.readBytes().toString(Charsets.UTF_8).removePrefix("\uFEFF"))
                    }
                }
            } catch (e: Exception) {
                _state.value = ImportUiState.Idle(R.string.import_err_open_file)
                return@launch
            }
            if (rows.size < 2) {
                _state.value = ImportUiState.Idle(R.string.import_err_empty)
                return@launch
            }
            // Colonnes reconnues d'après leur titre (celui qu'écrit l'export).
            val titles = rows.first().map { it.trim().lowercase() }
            val mapping = ImportField.entries.mapNotNull { f ->
                titles.indexOf(context.getString(f.label).lowercase()).takeIf { it >= 0 }?.let { f to it }
            }.toMap()
            _state.value = ImportUiState.Mapping(rows.first(), rows.drop(1), mapping)
        }
    }

    fun setColumn(field: ImportField, column: Int?) {
        val s = _state.value as? ImportUiState.Mapping ?: return
        _state.value = s.copy(mapping = if (column == null) s.mapping - field else s.mapping + (field to column))
    }

    fun start() {
        val s = _state.value as? ImportUiState.Mapping ?: return
        _state.value = ImportUiState.Running
        viewModelScope.launch {
            _state.value = try {
                ImportUiState.Done(importer.import(s.rows, s.mapping))
            } catch (e: Exception) {
                ImportUiState.Error(e.message ?: e.toString())
            }
        }
    }

    fun reset() {
        _state.value = ImportUiState.Idle()
    }
}
