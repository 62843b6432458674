/*
 * Renders a full-width outlined field editing a shared postal code string.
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
internal fun LazyItemScope.CompanyInfoPostalField(postal: MutableState<String>) {
    // The code is kept as text, so leading zeros survive; no length or digit check runs before
    // postal is updated.
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = postal.value,
        onValueChange = remember(postal) { { postal.value = it } },
        label = { Text("Code Postal") },
    )
}
