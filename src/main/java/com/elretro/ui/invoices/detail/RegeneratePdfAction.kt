/*
 * Asks the given view model to regenerate the invoice PDF.
 */
package com.elretro.ui.invoices.detail

internal fun RegeneratePdfAction(viewModel: InvoiceDetailViewModel) {
    viewModel.regeneratePdf()
}
