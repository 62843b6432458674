/*
 * Renders a full-width outlined field bound to a caller-owned city string.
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

/**
 * The LazyItemScope receiver is not used in the body; it only limits calls to lazy list item
 * content.
 */
@Composable
internal fun LazyItemScope.CompanyInfoCityField(city: MutableState<String>) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = city.value,
        onValueChange = remember(city) { { city.value = it } },
        label = { Text("Ville") },
    )
}
