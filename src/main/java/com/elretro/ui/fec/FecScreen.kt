package com.elretro.ui.fec

import androidx.compose.runtime.Composable

@Composable
fun FecScreen(onBack: () -> Unit) {
}
