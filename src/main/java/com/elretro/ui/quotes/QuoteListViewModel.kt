/*
 * Exposes the repository's quote stream as a StateFlow collected eagerly in viewModelScope from
 * construction until the view model is cleared; the initial null lets the screen tell loading
 * apart from an empty list.
 */
package com.elretro.ui.quotes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elretro.data.local.relation.QuoteWithDetails
import com.elretro.data.repository.QuoteRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class QuoteListViewModel(repo: QuoteRepository) : ViewModel() {
    /** null tant que la base n'a pas répondu. */
    val quotes: StateFlow<List<QuoteWithDetails>?> =
        repo.observeAll().stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
