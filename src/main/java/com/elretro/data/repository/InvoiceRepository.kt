package com.elretro.data.repository

import androidx.room.withTransaction
import com.elretro.core.backup.BackupManager
import com.elretro.data.local.AppDatabase
import com.elretro.data.local.dao.AuditDao
import com.elretro.data.local.dao.CompanyDao
import com.elretro.data.local.dao.InvoiceDao
import com.elretro.data.local.entity.AuditEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.data.local.entity.InvoiceStatus
import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.local.relation.InvoiceWithDetails
import com.elretro.data.preferences.CountryPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.security.MessageDigest

/** Résultat du contrôle de la chaîne ; legacy = factures sans maillon (antérieures ou importées). */
sealed interface ChainCheck {
    data class Ok(val checked: Int, val legacy: Int) : ChainCheck
    data class Broken(val atNumber: Int?, val legacy: Int) : ChainCheck
    data class Tampered(val numbers: List<Int>, val legacy: Int) : ChainCheck
}

class InvoiceRepository(
    private val db: AppDatabase,
    private val invoiceDao: InvoiceDao,
    private val companyDao: CompanyDao,
    private val auditDao: AuditDao,
    private val backupManager: BackupManager,
    private val countryPrefs: CountryPreferences,
) {
    /** Lignes triées par position (le DAO les rend dans l'ordre de lecture). */
    fun observeAll(): Flow<List<InvoiceWithDetails>> =
        invoiceDao.observeAllWithDetails().map { list -> list.map { it.sortedLines() } }

    suspend fun getWithDetails(id: Long): InvoiceWithDetails? = invoiceDao.getWithDetails(id)?.sortedLines()

    /**
     * Émet la facture en une transaction : numéro suivant de l'entreprise, instantané de l'entreprise
     * et du profil (la franchise déjà donnée, celle d'un avoir ou d'un devis, est gardée), lignes,
     * maillon de la chaîne si le profil l'exige ; puis sauvegarde automatique.
     */
    suspend fun issue(invoice: InvoiceEntity, lines: List<InvoiceLineEntity>): Long {
        val id = db.withTransaction {
            val company = checkNotNull(companyDao.get()) { "company row missing" }
            val profile = countryPrefs.current
            val now = System.currentTimeMillis()
            companyDao.bumpInvoiceNumber()
            val newId = invoiceDao.insertInvoice(
                invoice.copy(
                    id = 0,
                    number = company.nextInvoiceNumber,
                    status = InvoiceStatus.ISSUED,
                    createdAt = now,
                    currency = profile.currency.currencyCode,
                    issuerName = company.managerName,
                    companyNameAtIssue = company.name,
                    companySirenAtIssue = company.siren,
                    companyAddressAtIssue = company.addressLine,
                    companyPostalAtIssue = company.postalCode,
                    companyCityAtIssue = company.city,
                    companyVatNumberAtIssue = company.vatNumber,
                    companyManagerAtIssue = company.managerName,
                    taxOptedOutAtIssue = invoice.taxOptedOutAtIssue ?: countryPrefs.taxOptedOut.value,
                    clientSiretAtIssue = invoice.clientSiretAtIssue ?: db.clientDao().get(invoice.clientId)?.siret,
                    operationCategoryAtIssue = company.operationCategory,
                    vatOnDebitsAtIssue = company.vatOnDebits,
                ),
            )
            invoiceDao.insertLines(lines.map { it.copy(id = 0, invoiceId = newId) })
            if (profile.antiFraudHashChain) {
                val previous = auditDao.last()?.hash ?: ""
                val saved = checkNotNull(invoiceDao.getWithDetails(newId))
                auditDao.insert(AuditEntity(0, newId, saved.invoice.number, chainHash(saved, previous), previous, now))
            }
            newId
        }
        backupManager.autoBackup()
        return id
    }

    /** Avoir total d'une facture : montants opposés, motif en commentaire ; une seule fois par facture. */
    suspend fun createCreditNote(originalId: Long, motif: String): Long {
        require(motif.isNotBlank()) { "motif required" }
        val original = requireNotNull(invoiceDao.getWithDetails(originalId)) { "invoice $originalId not found" }
        check(original.invoice.type == InvoiceType.INVOICE) { "a credit note is not credited" }
        check(invoiceDao.findCreditFor(originalId) == null) { "invoice $originalId already credited" }
        val now = System.currentTimeMillis()
        val inv = original.invoice
        return issue(
            inv.copy(
                issueDate = now,
                dueDate = now,
                totalHtCents = -inv.totalHtCents,
                totalVatCents = -inv.totalVatCents,
                totalTtcCents = -inv.totalTtcCents,
                discountCents = -inv.discountCents,
                paymentDate = null,
                pdfPath = null,
                type = InvoiceType.CREDIT_NOTE,
                linkedInvoiceId = originalId,
                comment = motif.trim(),
            ),
            original.lines.map {
                it.copy(
                    quantityMilliUnits = -it.quantityMilliUnits,
                    lineHtCents = -it.lineHtCents,
                    lineVatCents = -it.lineVatCents,
                    lineTtcCents = -it.lineTtcCents,
                )
            },
        )
    }

    suspend fun findCreditFor(id: Long): InvoiceEntity? = invoiceDao.findCreditFor(id)

    suspend fun setPdfPath(id: Long, path: String) = invoiceDao.setPdfPath(id, path)

    /**
     * Rejoue la chaîne : chaque maillon doit suivre le précédent et viser une facture présente
     * (sinon rompue), et son hash doit encore correspondre aux données de la facture (sinon
     * modifiée). Une facture sans maillon numérotée après le début de la chaîne signale un maillon
     * supprimé ; avant, c'est une facture antérieure ou importée.
     */
    suspend fun verifyChain(): ChainCheck {
        val invoices = invoiceDao.observeAllWithDetails().first().associateBy { it.invoice.id }
        val rows = auditDao.all()
        val chained = rows.map { it.invoiceId }.toSet()
        val start = rows.firstOrNull()?.number ?: Int.MAX_VALUE
        val unchained = invoices.values.map { it.invoice }.filter { it.id !in chained }
        val legacy = unchained.count { it.number < start }
        val tampered = mutableListOf<Int>()
        var previous = ""
        for (row in rows) {
            val inv = invoices[row.invoiceId]
            if (row.previousHash != previous || inv == null) return ChainCheck.Broken(row.number, legacy)
            if (chainHash(inv, previous) != row.hash) tampered += row.number
            previous = row.hash
        }
        unchained.filter { it.number >= start }.minOfOrNull { it.number }?.let { return ChainCheck.Broken(it, legacy) }
        return if (tampered.isEmpty()) ChainCheck.Ok(rows.size, legacy) else ChainCheck.Tampered(tampered, legacy)
    }

    private fun InvoiceWithDetails.sortedLines() = copy(lines = lines.sortedWith(compareBy({ it.position }, { it.id })))

    /** SHA-256 (hex) des données de la facture et de ses lignes, suivies du hash précédent. */
    private fun chainHash(d: InvoiceWithDetails, previousHash: String): String {
        val i = d.invoice
        val text = buildString {
            append(
                listOf(
                    i.number, i.type, i.clientId, i.issueDate, i.dueDate, i.totalHtCents, i.totalVatCents,
                    i.totalTtcCents, i.discountCents, i.currency, i.linkedInvoiceId, i.companySirenAtIssue,
                    i.clientSiretAtIssue, i.createdAt,
                ).joinToString("|"),
            )
            for (l in d.sortedLines().lines) {
                append('\n').append(
                    listOf(
                        l.description, l.quantityMilliUnits, l.unitPriceHtCents, l.vatRateBp,
                        l.lineHtCents, l.lineVatCents, l.lineTtcCents,
                    ).joinToString("|"),
                )
            }
            append('\n').append(previousHash)
        }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** Chiffre d'affaires TTC (avoirs déduits) des factures émises depuis since ; null s'il n'y en a aucune. */
    fun observeRevenueSince(since: Long): Flow<Long?> = invoiceDao.observeRevenueSince(since)
}
