/*
 * Registers FecViewModel in two maps keyed by its class. KeyModule puts a true marker under
 * FecViewModel.class, and BindsModule binds the concrete FecViewModel as a ViewModel under that
 * same key, so the two entries line up.
 */
package com.elretro.ui.fec;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FecViewModel_HiltModules {
  private FecViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FecViewModel.class)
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
    @LazyClassKey(FecViewModel.class)
    public abstract ViewModel binds(FecViewModel vm);
  }
}
