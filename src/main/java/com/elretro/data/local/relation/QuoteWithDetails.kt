/*
 * Room relation result that pairs a quote with its client, matched through clientId, and its
 * lines, matched through quoteId. QuoteDao fills it inside a transaction.
 */
package com.elretro.data.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.QuoteEntity
import com.elretro.data.local.entity.QuoteLineEntity

/**
 * The relation sets no order for lines; each line's position field holds its intended place.
 */
data class QuoteWithDetails(
    @Embedded val quote: QuoteEntity,
    @Relation(parentColumn = "clientId", entityColumn = "id") val client: ClientEntity,
    @Relation(parentColumn = "id", entityColumn = "quoteId") val lines: List<QuoteLineEntity>,
)
