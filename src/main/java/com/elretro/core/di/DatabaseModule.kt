package com.elretro.core.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elretro.data.local.AppDatabase
import com.elretro.data.local.dao.AuditDao
import com.elretro.data.local.dao.ClientDao
import com.elretro.data.local.dao.CompanyDao
import com.elretro.data.local.dao.InvoiceDao
import com.elretro.data.local.dao.ProductDao
import com.elretro.data.local.dao.QuoteDao
import com.elretro.data.local.entity.CompanyEntity
import dagger.Lazy

object DatabaseModule {
    /**
     * CompanyDao lit toujours la ligne id 1 : onCreate l'écrit, dans la création même, avec les
     * valeurs par défaut de CompanyEntity. Un DAO appelé ici rouvrirait la base (« getDatabase called
     * recursively ») et, lancé en arrière-plan, laisserait les premières lectures sans ligne : les
     * deux Lazy que passe la factory restent donc inutilisés.
     */
    @Suppress("UNUSED_PARAMETER")
    fun provideDatabase(context: Context, companyDao: Lazy<CompanyDao>, productDao: Lazy<ProductDao>): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "elretro.db")
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val c = CompanyEntity()
                    db.execSQL(
                        "INSERT INTO company (id, name, legalForm, siren, addressLine, postalCode, city, country, " +
                            "phone, email, website, managerName, nextInvoiceNumber, nextQuoteNumber, " +
                            "defaultTaxPermille, operationCategory, vatOnDebits) " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        arrayOf<Any>(
                            c.id, c.name, c.legalForm, c.siren, c.addressLine, c.postalCode, c.city, c.country,
                            c.phone, c.email, c.website, c.managerName, c.nextInvoiceNumber, c.nextQuoteNumber,
                            c.defaultTaxBp, c.operationCategory.name, if (c.vatOnDebits) 1 else 0,
                        ),
                    )
                }
            })
            .build()

    fun companyDao(db: AppDatabase): CompanyDao = db.companyDao()
    fun invoiceDao(db: AppDatabase): InvoiceDao = db.invoiceDao()
    fun clientDao(db: AppDatabase): ClientDao = db.clientDao()
    fun productDao(db: AppDatabase): ProductDao = db.productDao()
    fun quoteDao(db: AppDatabase): QuoteDao = db.quoteDao()
    fun auditDao(db: AppDatabase): AuditDao = db.auditDao()
}
