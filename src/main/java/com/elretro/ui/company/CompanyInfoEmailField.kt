/*
 * Renders a full-width outlined field for editing a shared email string.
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
internal fun LazyItemScope.CompanyInfoEmailField(email: MutableState<String>) {
    // No format check happens here: any text, including an empty string, is written straight to
    // email, which recomposes every reader of it.
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = email.value,
        onValueChange = remember(email) { { email.value = it } },
        label = { Text("Email") },
    )
}
