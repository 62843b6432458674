/*
 * Renders a full-screen lock notice with a retry button; it holds no state and only reflects its
 * two parameters.
 */
package com.elretro.ui.security

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elretro.R

/** Écran affiché tant que l'utilisateur ne s'est pas authentifié ; onRetry relance la demande. */
@Composable
fun LockScreen(noAuthAvailable: Boolean, onRetry: () -> Unit) {
    Surface(Modifier.fillMaxSize()) {
        // spacedBy with CenterVertically both spaces the children 16dp apart and centres the whole
        // group vertically on the screen.
        Column(
            Modifier.fillMaxSize().padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The null content description leaves the icon out of accessibility announcements.
            Icon(Icons.Default.Lock, contentDescription = null, Modifier.size(48.dp))
            Text(stringResource(R.string.lock_locked_title), style = MaterialTheme.typography.titleLarge)
            Text(stringResource(R.string.lock_locked_body), textAlign = TextAlign.Center)
            // This extra error line shows only when the caller reports that no authentication
            // method exists; the retry button stays available either way.
            if (noAuthAvailable) {
                Text(stringResource(R.string.lock_no_auth_available), color = MaterialTheme.colorScheme.error)
            }
            // Invokes the caller's callback directly; whatever authentication prompt follows is
            // handled by the caller.
            Button(onClick = onRetry) { Text(stringResource(R.string.lock_retry)) }
        }
    }
}
