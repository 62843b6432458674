/*
 * Adds one lazy-list row with two equal-width buttons that share or print the invoice PDF held in
 * the screen's state. Both buttons are disabled while state.value.pdfFile is null, and each click
 * lambda checks the file again when it runs. Sharing starts the intent built by ShareInvoice from
 * the invoice number, the company name at issue (an empty string if null) and the client email.
 * Printing passes the same file to the system PrintManager through FilePrintAdapter, on A4 paper.
 */
package com.elretro.ui.invoices.detail

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elretro.core.pdf.ShareInvoice
import com.elretro.data.local.relation.InvoiceWithDetails

internal fun LazyListScope.InvoiceDetailButtonsItem(
    state: State<DetailUiState>,
    context: Context,
    inv: InvoiceWithDetails,
    title: String
) {
    item {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {

            // The lambda is rebuilt only when state, context or inv changes. It reads state.value
            // when clicked, so a PDF that appears later is picked up without rebuilding it.
            val onShare = remember(state, context, inv) {
                {
                    state.value.pdfFile?.let { file ->
                        context.startActivity(
                            ShareInvoice.intent(
                                context,
                                file,
                                inv.invoice.number,
                                inv.invoice.companyNameAtIssue ?: "",
                                inv.client.email
                            )
                        )
                    }
                    // The lambda ends in Unit, so it returns Unit whether or not let ran, which
                    // matches the () -> Unit type that onClick expects.
                    Unit
                }
            }
            // Reading state.value in enabled makes this button recompose and turn on as soon as
            // pdfFile becomes non-null.
            Button(
                onClick = onShare, modifier = Modifier
                    .weight(1f)
                    .height(52.dp), enabled = state.value.pdfFile != null) {
                Icon(
                    Icons.Default.Share, contentDescription = null, modifier = Modifier
                        .size(18.dp)
                        .padding(end = 6.dp)
                )
                Text("Partager PDF", fontWeight = FontWeight.Medium)
            }

            // Print job name: spaces become dashes and the "N°" prefix is dropped
            val printJobTitle = title.replace(' ', '-').replace("N\u00b0", "")
            // The key is the derived printJobTitle, not title. For example, "Facture N° 12"
            // becomes "Facture-N°-12" and then "Facture--12", because spaces are replaced before
            // the prefix is removed.
            val onPrint = remember(state, context, printJobTitle) {
                {
                    state.value.pdfFile?.let { file ->
                        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                        // A blank job name falls back to "Invoice". This happens when the title is
                        // empty or was only "N°".
                        printManager.print(
                            printJobTitle.ifBlank { "Invoice" },
                            FilePrintAdapter(file),
                            PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build()
                        )
                    }
                    Unit
                }
            }
            OutlinedButton(
                onClick = onPrint, modifier = Modifier
                    .weight(1f)
                    .height(52.dp), enabled = state.value.pdfFile != null) {
                Icon(
                    Icons.Default.Print, contentDescription = null, modifier = Modifier
                        .size(18.dp)
                        .padding(end = 6.dp)
                )
                Text("Imprimer", fontWeight = FontWeight.Medium)
            }
        }
    }
}
