package com.elretro.ui.csvexport

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.csv.ImportField
import com.elretro.core.csv.InvoiceCsvExporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File

sealed interface ExportUiState {
    data object Idle : ExportUiState
    data object Running : ExportUiState
    data class Done(val file: File, val count: Int) : ExportUiState
    data class Error(val message: String) : ExportUiState
}

/** Export CSV des factures vers cacheDir/exports/factures.csv. */
class ExportViewModel(
    private val context: Context,
    private val exporter: InvoiceCsvExporter,
) : ViewModel() {

    private val _state = MutableStateFlow<ExportUiState>(ExportUiState.Idle)
    val state: StateFlow<ExportUiState> = _state.asStateFlow()

    fun generate() {
        _state.value = ExportUiState.Running
        viewModelScope.launch {
            _state.value = try {
                val file = File(File(context.cacheDir, "exports"), "factures.csv")
                ExportUiState.Done(file, exporter.export(file, ImportField.entries.map { context.getString(it.label) }))
            } catch (e: Exception) {
                ExportUiState.Error(e.message ?: e.toString())
            }
        }
    }

    fun reset() {
        _state.value = ExportUiState.Idle
    }
}
