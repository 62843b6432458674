package com.elretro.data.local.dao

import com.elretro.data.local.entity.CompanyEntity
import kotlinx.coroutines.flow.Flow

/** Implémentée par CompanyDao_Impl (sortie Room conservée) ; lectures et compteurs sur la ligne id 1. */
interface CompanyDao {
    suspend fun upsert(company: CompanyEntity)
    suspend fun update(company: CompanyEntity)
    suspend fun bumpInvoiceNumber()
    suspend fun bumpQuoteNumber()
    fun observe(): Flow<CompanyEntity?>
    suspend fun get(): CompanyEntity?
    suspend fun peekNextInvoiceNumber(): Int
    suspend fun peekNextQuoteNumber(): Int
}
