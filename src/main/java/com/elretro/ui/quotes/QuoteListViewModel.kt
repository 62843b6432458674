package com.elretro.ui.quotes

import androidx.lifecycle.ViewModel

class QuoteListViewModel(repo: com.elretro.data.repository.QuoteRepository) : ViewModel()
