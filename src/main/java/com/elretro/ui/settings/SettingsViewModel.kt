package com.elretro.ui.settings

import androidx.lifecycle.ViewModel

class SettingsViewModel(invoiceRepo: com.elretro.data.repository.InvoiceRepository) : ViewModel()
