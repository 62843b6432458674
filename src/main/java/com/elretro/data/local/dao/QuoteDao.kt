/*
 * Room access to quotes: inserting a quote and its lines, reading them with client and lines, and
 * recording the invoice a quote was converted into.
 */
package com.elretro.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.elretro.data.local.entity.QuoteEntity
import com.elretro.data.local.entity.QuoteLineEntity
import com.elretro.data.local.relation.QuoteWithDetails
import kotlinx.coroutines.flow.Flow

@Dao
interface QuoteDao {
    /**
     * A plain insert: a clashing primary key aborts instead of replacing the row.
     */
    @Insert
    suspend fun insertQuote(quote: QuoteEntity): Long

    @Insert
    suspend fun insertLines(lines: List<QuoteLineEntity>): List<Long>

    @Transaction
    @Query("SELECT * FROM quotes ORDER BY issueDate DESC, number DESC")
    fun observeAllWithDetails(): Flow<List<QuoteWithDetails>>

    /**
     * Returns null when no quote has that id.
     */
    @Transaction
    @Query("SELECT * FROM quotes WHERE id = :id")
    suspend fun getWithDetails(id: Long): QuoteWithDetails?

    @Query("UPDATE quotes SET convertedInvoiceId = :invoiceId WHERE id = :id")
    suspend fun setConverted(id: Long, invoiceId: Long)
}
