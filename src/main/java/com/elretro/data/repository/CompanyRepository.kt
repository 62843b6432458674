package com.elretro.data.repository

import com.elretro.data.local.dao.CompanyDao
import com.elretro.data.local.entity.CompanyEntity
import kotlinx.coroutines.flow.Flow

class CompanyRepository(private val dao: CompanyDao) {
    fun observe(): Flow<CompanyEntity?> = dao.observe()

    suspend fun get(): CompanyEntity? = dao.get()

    /** Écrit toutes les colonnes, compteurs compris : partir d'une entité fraîchement lue. */
    suspend fun save(c: CompanyEntity) = dao.upsert(c)
}
