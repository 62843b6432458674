package com.elretro.ui.csvexport

import androidx.compose.runtime.Composable

@Composable
fun ExportScreen(onBack: () -> Unit) {
}
