/*
 * Adds one full-width button that shares the invoice as a Factur-X XML file. Unlike the PDF
 * buttons, it is always enabled. The file comes from the view model's shareFacturX callback rather
 * than from UI state, and it is then sent through the same ShareInvoice intent as the PDF, with
 * "text/xml" as its MIME type.
 */
package com.elretro.ui.invoices.detail

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elretro.core.pdf.ShareInvoice
import com.elretro.data.local.relation.InvoiceWithDetails

internal fun LazyListScope.InvoiceDetailXmlItem(
    vm: InvoiceDetailViewModel,
    context: Context,
    inv: InvoiceWithDetails
) {
    item {
        // The lambda is rebuilt only when vm, context or inv changes.
        val onXmlClick = remember(vm, context, inv) {
            {
                // The share activity starts only when shareFacturX invokes this callback with a
                // file.
                vm.shareFacturX { xmlFile ->
                    context.startActivity(
                        ShareInvoice.intent(
                            context,
                            xmlFile,
                            inv.invoice.number,
                            inv.invoice.companyNameAtIssue ?: "",
                            inv.client.email,
                            mimeType = "text/xml"
                        )
                    )
                }
                Unit
            }
        }
        OutlinedButton(
            onClick = onXmlClick, modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)) {
            Text("Partager Factur-X (.xml)", fontWeight = FontWeight.Medium)
        }
    }
}
