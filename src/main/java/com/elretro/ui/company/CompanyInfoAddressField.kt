/*
 * Renders a full-width outlined field that edits a caller-owned address string.
 */
package com.elretro.ui.company

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.CompanyInfoAddressField(address: MutableState<String>) {
    // Every keystroke is stored unchanged in the shared state; remember reuses one callback until
    // a different MutableState is passed.
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = address.value,
        onValueChange = remember(address) { { address.value = it } },
        label = { Text("Adresse") },
    )
}
