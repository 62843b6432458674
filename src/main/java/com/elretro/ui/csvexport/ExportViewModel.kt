package com.elretro.ui.csvexport

import android.content.Context
import androidx.lifecycle.ViewModel

class ExportViewModel(context: Context, exporter: com.elretro.core.csv.InvoiceCsvExporter) : ViewModel()
