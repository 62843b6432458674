/*
 * Builds the settings hub: a scrollable list of entries that each open another screen through the
 * callbacks passed in, plus one entry that runs the invoice chain check in SettingsViewModel. The
 * view model's verify state decides whether a result dialog is drawn over the scaffold. Null hides
 * it, Running shows a spinner, and Failed or Done show the outcome. Both dismissing and the close
 * button hand back to the view model, which resets the state to null.
 */
package com.elretro.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elretro.R
import com.elretro.data.repository.ChainCheck
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar

/** Hub des paramètres : une entrée par écran, plus la vérification de la chaîne. */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onNavigateToCatalog: () -> Unit,
    onNavigateToImport: () -> Unit,
    onNavigateToExport: () -> Unit,
    onNavigateToFec: () -> Unit,
    onNavigateToTaxReport: () -> Unit,
    onNavigateToBackup: () -> Unit,
    onNavigateToCompany: () -> Unit,
    onNavigateToSecurity: () -> Unit,
) {
    val vm: SettingsViewModel = elretroViewModel()
    val verify by vm.verify.collectAsState()
    Scaffold(topBar = {
        BackTopBar(stringResource(R.string.settings_title), onBack)
    }) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            // This local helper adds one LazyColumn item per call, pairing a clickable ListItem
            // with a divider below it; the resource ids are resolved inside the item, and call
            // order below is display order.
            fun entry(title: Int, subtitle: Int, icon: ImageVector, onClick: () -> Unit) = item {
                ListItem(
                    headlineContent = { Text(stringResource(title)) },
                    supportingContent = { Text(stringResource(subtitle)) },
                    leadingContent = { Icon(icon, null) },
                    modifier = Modifier.clickable(onClick = onClick),
                )
                HorizontalDivider()
            }
            entry(R.string.settings_company_title, R.string.settings_company_subtitle, Icons.Default.Business, onNavigateToCompany)
            entry(R.string.settings_catalog_title, R.string.settings_catalog_subtitle, Icons.Default.Inventory2, onNavigateToCatalog)
            entry(R.string.settings_import_title, R.string.settings_import_subtitle, Icons.Default.FileDownload, onNavigateToImport)
            entry(R.string.settings_export_title, R.string.settings_export_subtitle, Icons.Default.FileUpload, onNavigateToExport)
            entry(R.string.settings_fec_title, R.string.settings_fec_subtitle, Icons.Default.AccountBalance, onNavigateToFec)
            entry(R.string.settings_tax_report_title, R.string.settings_tax_report_subtitle, Icons.Default.Receipt, onNavigateToTaxReport)
            entry(R.string.settings_backup_title, R.string.settings_backup_subtitle, Icons.Default.Backup, onNavigateToBackup)
            entry(R.string.settings_security_title, R.string.settings_security_subtitle, Icons.Default.Lock, onNavigateToSecurity)
            // Unlike the other entries, this one does not navigate: it starts the check in the
            // view model, which opens the dialog at once in its Running state.
            entry(R.string.settings_verify_title, R.string.settings_verify_subtitle, Icons.Default.VerifiedUser, vm::verifyChain)
        }
    }
    // Composed after the Scaffold so the dialog appears over it whenever verify is non-null.
    // Closing while Running does not stop the check: the coroutine later writes its result and the
    // dialog shows again.
    verify?.let { state ->
        AlertDialog(
            onDismissRequest = vm::closeVerify,
            title = { Text(stringResource(R.string.verify_dialog_title)) },
            text = {
                when (state) {
                    // Running has no result yet, so only the progress indicator and its caption
                    // are shown.
                    SettingsViewModel.Verify.Running -> Column {
                        CircularProgressIndicator(Modifier.padding(8.dp))
                        Text(stringResource(R.string.verify_running))
                    }
                    SettingsViewModel.Verify.Failed -> Text(stringResource(R.string.verify_failed))
                    is SettingsViewModel.Verify.Done -> Column {
                        // Each ChainCheck variant yields its message plus its legacy count. Broken
                        // shows "?" when atNumber is null, and Tampered lists its numbers
                        // comma-separated, so [12, 15] becomes "12, 15".
                        val (text, legacy) = when (val check = state.check) {
                            is ChainCheck.Ok -> stringResource(R.string.verify_ok, check.checked) to check.legacy
                            is ChainCheck.Broken ->
                                stringResource(R.string.verify_broken, check.atNumber?.toString() ?: "?") to check.legacy
                            is ChainCheck.Tampered ->
                                stringResource(R.string.verify_tampered, check.numbers.joinToString(", ")) to check.legacy
                        }
                        Text(text)
                        // The legacy note is added only for a positive count, so a chain with no
                        // legacy entries shows the message alone.
                        if (legacy > 0) Text(stringResource(R.string.verify_legacy_note, legacy), Modifier.padding(top = 8.dp))
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = vm::closeVerify) { Text(stringResource(R.string.verify_close)) }
            },
        )
    }
}
