package com.elretro.data.repository

import com.elretro.data.local.dao.ClientDao
import com.elretro.data.local.entity.ClientEntity

class ClientRepository(private val dao: ClientDao) {
    /** Crée (id 0) ou met à jour le client ; renvoie son id. */
    suspend fun save(c: ClientEntity): Long = dao.upsert(c)
}
