package com.elretro.ui.backup

import android.content.Context
import androidx.lifecycle.ViewModel

class BackupViewModel(context: Context, prefs: com.elretro.data.preferences.BackupPreferences, manager: com.elretro.core.backup.BackupManager) : ViewModel()
