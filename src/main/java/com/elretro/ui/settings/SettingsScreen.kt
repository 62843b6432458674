package com.elretro.ui.settings

import androidx.compose.runtime.Composable

@Composable
fun SettingsScreen(onBack: () -> Unit, onNavigateToCatalog: () -> Unit, onNavigateToImport: () -> Unit, onNavigateToExport: () -> Unit, onNavigateToFec: () -> Unit, onNavigateToTaxReport: () -> Unit, onNavigateToBackup: () -> Unit, onNavigateToCompany: () -> Unit, onNavigateToSecurity: () -> Unit) {
}
