package com.elretro.core.pdf

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.elretro.R

import java.io.File

/**
 * ElreTro — partage de la facture PDF.
 *
 * ElreTro n'envoie rien lui-même : l'opération construit un Intent de
 * partage du fichier, exposé via le FileProvider, et le système ouvre le
 * sélecteur de destinations.
 */
object ShareInvoice {

    /**
     * @param file facture PDF déjà générée.
     * @param recipientEmail si non nul et non vide, pré-remplit le destinataire
     *                       du sélecteur ; sinon champ vide à renseigner par
     *                       l'utilisateur.
     */
    fun intent(
        context: Context,
        file: File,
        invoiceNumber: Int,
        companyName: String,
        recipientEmail: String? = null,
        isQuote: Boolean = false,
        mimeType: String = "application/pdf",
    ): Intent {
        val uri: Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file,
        )
        val sender = companyName.ifBlank { context.getString(R.string.app_name) }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(
                    if (isQuote) R.string.share_subject_quote else R.string.share_subject,
                    sender,
                    invoiceNumber,
                ),
            )
            putExtra(
                Intent.EXTRA_TEXT,
                context.getString(
                    if (isQuote) R.string.share_body_quote else R.string.share_body,
                    invoiceNumber,
                    sender,
                ),
            )
            if (!recipientEmail.isNullOrBlank()) {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientEmail))
            }
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return Intent.createChooser(send, context.getString(R.string.share_chooser_title)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
