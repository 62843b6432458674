/*
 * Adds QuoteListViewModel to two Dagger maps keyed lazily by its class. KeyModule puts a constant
 * true marker there, and BindsModule maps the same key to the injected QuoteListViewModel, upcast
 * to ViewModel.
 */
package com.elretro.ui.quotes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QuoteListViewModel_HiltModules {
  private QuoteListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QuoteListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QuoteListViewModel.class)
    public abstract ViewModel binds(QuoteListViewModel vm);
  }
}
