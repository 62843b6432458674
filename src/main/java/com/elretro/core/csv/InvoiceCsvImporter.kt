package com.elretro.core.csv

import com.elretro.data.local.AppDatabase

class InvoiceCsvImporter(private val db: AppDatabase)
