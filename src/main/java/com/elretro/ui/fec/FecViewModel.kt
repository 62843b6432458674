package com.elretro.ui.fec

import android.content.Context
import androidx.lifecycle.ViewModel

class FecViewModel(context: Context, exporter: com.elretro.core.fec.FecExporter) : ViewModel()
