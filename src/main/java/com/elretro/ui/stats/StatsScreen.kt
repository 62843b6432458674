package com.elretro.ui.stats

import androidx.compose.runtime.Composable

@Composable
fun StatsScreen() {
}
