package com.elretro.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** L'entreprise émettrice : une seule ligne, id 1 (voir CompanyDao). */
@Entity(tableName = "company")
data class CompanyEntity(
    @PrimaryKey val id: Int = 1,
    val name: String = "",
    val legalForm: String = "",
    val siren: String = "",
    val vatNumber: String? = null,
    val addressLine: String = "",
    val postalCode: String = "",
    val city: String = "",
    val country: String = "",
    val phone: String = "",
    val email: String = "",
    val website: String = "",
    val managerName: String = "",
    val iban: String? = null,
    val nextInvoiceNumber: Int = 1,
    val nextQuoteNumber: Int = 1,
    @ColumnInfo(name = "defaultTaxPermille") val defaultTaxBp: Int = 2000, // basis points
    val operationCategory: OperationCategory = OperationCategory.SERVICES,
    val vatOnDebits: Boolean = false,
)
