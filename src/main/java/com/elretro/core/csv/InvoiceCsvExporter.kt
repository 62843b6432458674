package com.elretro.core.csv

import com.elretro.data.repository.InvoiceRepository

class InvoiceCsvExporter(private val invoiceRepo: InvoiceRepository)
