package com.elretro.ui.csvimport

import androidx.compose.runtime.Composable

@Composable
fun ImportScreen(onBack: () -> Unit) {
}
