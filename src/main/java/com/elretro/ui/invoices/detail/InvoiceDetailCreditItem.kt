/*
 * Adds one full-width outlined button, drawn in the theme's error colour, for creating a credit
 * note. Its only action is to set showCreditDialog to true. This item never sets the flag back to
 * false.
 */
package com.elretro.ui.invoices.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elretro.R

internal fun LazyListScope.InvoiceDetailCreditItem(showCreditDialog: MutableState<Boolean>) {
    item {
        // The lambda is remembered per MutableState instance, so the same onClick is kept across
        // recompositions.
        val onCredit = remember(showCreditDialog) { { showCreditDialog.value = true } }
        OutlinedButton(
            onClick = onCredit, modifier = Modifier
                .fillMaxWidth()
                .height(52.dp), colors = ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.error
            )
        ) {
            // The icon has no content description because the text label next to it carries the
            // meaning.
            Icon(
                painter = painterResource(R.drawable.ic_note_add_24),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
            )
            Text("Créer un avoir", fontWeight = FontWeight.Medium)
        }
    }
}
