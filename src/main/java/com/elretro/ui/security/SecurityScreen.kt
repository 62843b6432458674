package com.elretro.ui.security

import androidx.compose.runtime.Composable

@Composable
fun SecurityScreen(onBack: () -> Unit) {
}
