/*
 * Runs the invoice chain verification and publishes its progress as a nullable state that the
 * settings dialog follows.
 */
package com.elretro.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.data.repository.ChainCheck
import com.elretro.data.repository.InvoiceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Paramètres : vérification de la chaîne d'audit des factures. */
class SettingsViewModel(private val invoiceRepo: InvoiceRepository) : ViewModel() {

    /** État du dialogue de vérification ; null = dialogue fermé. */
    sealed interface Verify {
        data object Running : Verify
        data class Done(val check: ChainCheck) : Verify
        data object Failed : Verify
    }

    private val _verify = MutableStateFlow<Verify?>(null)
    val verify: StateFlow<Verify?> = _verify

    fun verifyChain() {
        // Set before launching so the dialog shows Running at once, before the repository call
        // suspends or returns.
        _verify.value = Verify.Running
        viewModelScope.launch {
            // Any exception thrown by verifyChain ends as Failed rather than leaving the dialog
            // stuck on Running.
            _verify.value = try {
                Verify.Done(invoiceRepo.verifyChain())
            } catch (e: Exception) {
                Verify.Failed
            }
        }
    }

    fun closeVerify() {
        _verify.value = null
    }
}
