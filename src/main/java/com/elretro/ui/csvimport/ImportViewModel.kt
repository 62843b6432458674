package com.elretro.ui.csvimport

import android.content.Context
import androidx.lifecycle.ViewModel

class ImportViewModel(context: Context, importer: com.elretro.core.csv.InvoiceCsvImporter) : ViewModel()
