package com.elretro.ui.taxreport

import android.content.Context
import androidx.lifecycle.ViewModel

class TaxReportViewModel(context: Context, invoiceDao: com.elretro.data.local.dao.InvoiceDao) : ViewModel()
