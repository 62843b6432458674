/*
 * Exports the current calendar year's FEC into an "exports" folder under the app cache and exposes
 * the outcome as one state flow. generate() first publishes a fresh running state. A
 * viewModelScope coroutine then calls the exporter and replaces that state with the returned file
 * and entry count, or with failed = true when the export throws.
 */
package com.elretro.ui.fec

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.core.fec.FecExporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar

/** Export FEC de l'année civile en cours vers cacheDir/exports. */
class FecViewModel(
    private val context: Context,
    private val exporter: FecExporter,
) : ViewModel() {

    data class UiState(
        val running: Boolean = false,
        val file: File? = null,
        val entries: Int = 0,
        val failed: Boolean = false,
    )

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    fun generate() {
        /**
         * A new UiState drops any earlier file or failure before the run starts.
         */
        _state.value = UiState(running = true)
        viewModelScope.launch {
            _state.value = try {
                val (file, entries) = exporter.export(
                    File(context.cacheDir, "exports"),
                    Calendar.getInstance().get(Calendar.YEAR),
                )
                UiState(file = file, entries = entries)
            } catch (e: Exception) {
                UiState(failed = true)
            }
        }
    }
}
