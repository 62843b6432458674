/*
 * Room database that declares the eight entity tables at schema version 1 and uses RoomConverters
 * for enum columns. The company and invoice DAOs are built by hand from their _Impl classes, and
 * Room supplies the other four.
 */
package com.elretro.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.elretro.data.local.dao.AuditDao
import com.elretro.data.local.dao.ClientDao
import com.elretro.data.local.dao.CompanyDao
import com.elretro.data.local.dao.CompanyDao_Impl
import com.elretro.data.local.dao.InvoiceDao
import com.elretro.data.local.dao.InvoiceDao_Impl
import com.elretro.data.local.dao.ProductDao
import com.elretro.data.local.dao.QuoteDao
import com.elretro.data.local.entity.AuditEntity
import com.elretro.data.local.entity.ClientEntity
import com.elretro.data.local.entity.CompanyEntity
import com.elretro.data.local.entity.InvoiceEntity
import com.elretro.data.local.entity.InvoiceLineEntity
import com.elretro.data.local.entity.ProductEntity
import com.elretro.data.local.entity.QuoteEntity
import com.elretro.data.local.entity.QuoteLineEntity

/**
 * CompanyDao et InvoiceDao sont déjà générés (CompanyDao_Impl, InvoiceDao_Impl) : ils sont servis
 * ici à la main ; Room (kapt) génère les autres.
 */
@Database(
    entities = [
        CompanyEntity::class, ClientEntity::class, InvoiceEntity::class, InvoiceLineEntity::class,
        ProductEntity::class, QuoteEntity::class, QuoteLineEntity::class, AuditEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Needed so that the InvoiceStatus, InvoiceType, PaymentMethod and OperationCategory fields of the
 * entities can be stored as text columns.
 */
@TypeConverters(RoomConverters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Created on first access and then reused, so every companyDao() call on one database returns
     * the same instance. The lambda passes this database to the constructor.
     */
    private val companyDaoImpl by lazy { CompanyDao_Impl(this) }
    /**
     * Same single-instance rule as companyDaoImpl, for invoiceDao().
     */
    private val invoiceDaoImpl by lazy { InvoiceDao_Impl(this) }

    fun companyDao(): CompanyDao = companyDaoImpl
    fun invoiceDao(): InvoiceDao = invoiceDaoImpl
    /**
     * Room generates the implementations of these four abstract accessors.
     */
    abstract fun clientDao(): ClientDao
    abstract fun productDao(): ProductDao
    abstract fun quoteDao(): QuoteDao
    abstract fun auditDao(): AuditDao
}
