/*
 * Renders a full-width outlined field for a shared phone string, labelled "Téléphone".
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
internal fun LazyItemScope.CompanyInfoPhoneField(phone: MutableState<String>) {
    // Nothing filters input to digits, so letters and spaces reach phone unchanged; the keyed
    // remember keeps the setter stable across recompositions.
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = phone.value,
        onValueChange = remember(phone) { { phone.value = it } },
        label = { Text("Téléphone") },
    )
}
