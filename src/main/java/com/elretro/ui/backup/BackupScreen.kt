package com.elretro.ui.backup

import androidx.compose.runtime.Composable

@Composable
fun BackupScreen(onBack: () -> Unit) {
}
