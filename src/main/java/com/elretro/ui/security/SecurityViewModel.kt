/*
 * Holds the app-lock setting and writes it through to SecurityPreferences, refusing to enable it
 * while the device has no secure screen lock.
 */
package com.elretro.ui.security

import android.app.KeyguardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import com.elretro.data.preferences.SecurityPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

data class SecurityUiState(val lockEnabled: Boolean = false, val noAuthAvailable: Boolean = false)

class SecurityViewModel(
    private val context: Context,
    private val prefs: SecurityPreferences,
) : ViewModel() {
    private val _state = MutableStateFlow(SecurityUiState(prefs.lockEnabled))
    val state: StateFlow<SecurityUiState> = _state.asStateFlow()

    /** Le verrou ne s'active que si l'appareil a un verrouillage d'écran (code, schéma, biométrie). */
    fun setLockEnabled(enabled: Boolean) {
        val secure = context.getSystemService(KeyguardManager::class.java)!!.isDeviceSecure
        prefs.lockEnabled = enabled && secure
        // For example, enabled=true on an unsecured device stores false and sets
        // noAuthAvailable=true, while enabled=false stores false and clears the flag.
        _state.value = SecurityUiState(prefs.lockEnabled, noAuthAvailable = enabled && !secure)
    }
}
