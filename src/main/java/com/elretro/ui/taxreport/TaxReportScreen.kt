package com.elretro.ui.taxreport

import androidx.compose.runtime.Composable

@Composable
fun TaxReportScreen(onBack: () -> Unit) {
}
