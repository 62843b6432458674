package com.elretro.core.fec

import com.elretro.data.local.dao.CompanyDao
import com.elretro.data.local.dao.InvoiceDao

class FecExporter(private val invoiceDao: InvoiceDao, private val companyDao: CompanyDao)
