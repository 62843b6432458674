/*
 * Shows the app-lock toggle backed by SecurityViewModel. The switch is driven only by the view
 * model's state. A request the view model turns down, because the device has no screen lock,
 * leaves the switch unchecked and reveals an error line under the list item instead.
 */
package com.elretro.ui.security

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elretro.R
import com.elretro.elretroViewModel
import com.elretro.ui.BackTopBar

@Composable
fun SecurityScreen(onBack: () -> Unit) {
    val vm: SecurityViewModel = elretroViewModel()
    val state by vm.state.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            BackTopBar(stringResource(R.string.security_title), onBack)
        },
    ) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.security_intro_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.security_intro_body))
            // The switch's checked value comes from the collected state rather than local state,
            // so it only flips once setLockEnabled has published the stored result.
            ListItem(
                headlineContent = { Text(stringResource(R.string.security_toggle_label)) },
                supportingContent = { Text(stringResource(R.string.security_toggle_subtitle)) },
                trailingContent = { Switch(checked = state.lockEnabled, onCheckedChange = vm::setLockEnabled) },
            )
            // Set only after the user tried to enable the lock on a device without a screen lock;
            // turning the switch off again clears it.
            if (state.noAuthAvailable) {
                Text(stringResource(R.string.security_no_auth_available), color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
