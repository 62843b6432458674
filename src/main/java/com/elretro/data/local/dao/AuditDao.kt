/*
 * Room access to the audit_chain table: append one link, read the newest link, or read the whole
 * chain.
 */
package com.elretro.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.elretro.data.local.entity.AuditEntity

@Dao
interface AuditDao {
    @Insert
    suspend fun insert(row: AuditEntity): Long

    /**
     * The highest id is the row inserted last. Returns null when the chain is empty.
     */
    @Query("SELECT * FROM audit_chain ORDER BY id DESC LIMIT 1")
    suspend fun last(): AuditEntity?

    /** La chaîne dans l'ordre d'écriture. */
    @Query("SELECT * FROM audit_chain ORDER BY id")
    suspend fun all(): List<AuditEntity>
}
