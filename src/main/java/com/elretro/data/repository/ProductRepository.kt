package com.elretro.data.repository

import com.elretro.data.local.dao.ProductDao
import com.elretro.data.local.entity.ProductEntity
import kotlinx.coroutines.flow.Flow

class ProductRepository(private val dao: ProductDao) {
    fun observeAll(): Flow<List<ProductEntity>> = dao.observeAll()

    /** Crée (id 0) ou met à jour l'article ; renvoie son id. */
    suspend fun save(p: ProductEntity): Long = dao.upsert(p)
}
