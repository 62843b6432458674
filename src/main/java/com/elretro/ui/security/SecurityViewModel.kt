package com.elretro.ui.security

import android.content.Context
import androidx.lifecycle.ViewModel

class SecurityViewModel(context: Context, prefs: com.elretro.data.preferences.SecurityPreferences) : ViewModel()
