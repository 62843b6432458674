/*
 * Contract for invoice storage: inserting invoices and their lines, updating them, and reading
 * them one at a time, as a live list with client and lines, or as counts and sums per period and
 * VAT rate.
 */
package com.elretro.data.local.dao

import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.data.local.relation.InvoiceWithDetails
import kotlinx.coroutines.flow.Flow

/** Implémentée par InvoiceDao_Impl (sortie Room conservée). */
interface InvoiceDao {
    /**
     * Returns the new row id, which the lines need as their invoiceId.
     */
    suspend fun insertInvoice(invoice: InvoiceEntity): Long
    suspend fun insertLines(lines: List<InvoiceLineEntity>): List<Long>
    suspend fun update(invoice: InvoiceEntity)
    suspend fun setPdfPath(id: Long, path: String)
    /**
     * The flow emits a new list on each change; FecExporter takes only its first emission.
     */
    fun observeAllWithDetails(): Flow<List<InvoiceWithDetails>>
    suspend fun getWithDetails(id: Long): InvoiceWithDetails?
    suspend fun get(id: Long): InvoiceEntity?
    suspend fun findCreditFor(originalId: Long): InvoiceEntity?
    suspend fun maxNumber(): Int?
    fun observeRevenueSince(since: Long): Flow<Long?>
    fun observeCountSince(since: Long): Flow<Int>
    /**
     * The bounds are epoch-millisecond values like issueDate, and each rate present gives one
     * VatRateBreakdown.
     */
    fun vatBreakdown(from: Long, to: Long): Flow<List<VatRateBreakdown>>
}
