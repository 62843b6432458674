/*
 * Stores quotes and turns them into invoices. save runs in one database transaction: it reads the
 * company row, bumps the quote counter, and inserts the quote with a company snapshot, then its
 * lines. convert maps a stored quote to an invoice draft, hands it to InvoiceRepository.issue,
 * then records the new invoice id on the quote. Reads return lines sorted by position, then id.
 */
package com.elretro.data.repository

import androidx.room.withTransaction
import com.elretro.core.pdf.asInvoiceForPdf
import com.elretro.data.local.AppDatabase
import com.elretro.data.local.dao.CompanyDao
import com.elretro.data.local.dao.QuoteDao
import com.elretro.data.local.entity.QuoteEntity
import com.elretro.data.local.entity.QuoteLineEntity
import com.elretro.data.local.relation.QuoteWithDetails
import com.elretro.data.preferences.CountryPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class QuoteRepository(
    private val db: AppDatabase,
    private val quoteDao: QuoteDao,
    private val companyDao: CompanyDao,
    private val invoiceRepo: InvoiceRepository,
    private val countryPrefs: CountryPreferences,
) {
    fun observeAll(): Flow<List<QuoteWithDetails>> =
        quoteDao.observeAllWithDetails().map { list -> list.map { it.sortedLines() } }

    suspend fun getWithDetails(id: Long): QuoteWithDetails? = quoteDao.getWithDetails(id)?.sortedLines()

    /** Enregistre un nouveau devis : numéro de devis suivant (incrémenté) et instantané de l'entreprise. */
    suspend fun save(quote: QuoteEntity, lines: List<QuoteLineEntity>): Long = db.withTransaction {
        // The quote takes the counter value read here, before the bump; a row with nextQuoteNumber
        // 7 numbers this quote 7.
        val company = checkNotNull(companyDao.get()) { "company row missing" }
        // Inside the transaction, so if an insert throws, the counter change is rolled back with
        // it.
        companyDao.bumpQuoteNumber()
        val id = quoteDao.insertQuote(
            quote.copy(
                id = 0,
                number = company.nextQuoteNumber,
                currency = countryPrefs.current.currency.currencyCode,
                companyNameAtIssue = company.name,
                companySirenAtIssue = company.siren,
                companyAddressAtIssue = company.addressLine,
                companyPostalAtIssue = company.postalCode,
                companyCityAtIssue = company.city,
                companyVatNumberAtIssue = company.vatNumber,
                companyManagerAtIssue = company.managerName,
                taxOptedOutAtIssue = countryPrefs.taxOptedOut.value,
                clientSiretAtIssue = quote.clientSiretAtIssue ?: db.clientDao().get(quote.clientId)?.siret,
                convertedInvoiceId = null,
                createdAt = System.currentTimeMillis(),
            ),
        )
        // Line ids are reset to 0 so each row is inserted as new and attached to the quote id just
        // generated.
        quoteDao.insertLines(lines.map { it.copy(id = 0, quoteId = id) })
        id
    }

    /** Émet le devis comme facture (InvoiceRepository.issue) et le marque converti ; une seule fois. */
    suspend fun convert(quoteId: Long): Long {
        val q = requireNotNull(getWithDetails(quoteId)) { "quote $quoteId not found" }
        // Throws IllegalStateException when the quote already points to an invoice, so one quote
        // never yields two invoices.
        check(q.quote.convertedInvoiceId == null) { "quote $quoteId already converted" }
        val now = System.currentTimeMillis()
        // Même passage devis → facture que pour le PDF ; issue() remplace numéro, statut et instantané de l'entreprise.
        val draft = q.asInvoiceForPdf()
        // issue runs its own transaction and auto backup; the quote is marked converted only after
        // that call returns.
        val invoiceId = invoiceRepo.issue(
            draft.invoice.copy(issueDate = now, dueDate = now),
            draft.lines,
        )
        quoteDao.setConverted(quoteId, invoiceId)
        return invoiceId
    }

    /**
     * Ties on position fall back to id, so lines sharing a position keep a stable order.
     */
    private fun QuoteWithDetails.sortedLines() = copy(lines = lines.sortedWith(compareBy({ it.position }, { it.id })))
}
