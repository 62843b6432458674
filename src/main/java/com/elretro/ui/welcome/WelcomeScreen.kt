package com.elretro.ui.welcome

import androidx.compose.runtime.Composable

@Composable
fun WelcomeScreen(onDone: () -> Unit) {
}
