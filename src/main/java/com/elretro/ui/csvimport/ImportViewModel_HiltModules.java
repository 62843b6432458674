/*
 * Registers ImportViewModel under its class key in two map bindings. KeyModule stores a true
 * marker under that key. BindsModule maps the same key to the view model itself as a ViewModel, so
 * one class key reaches both entries.
 */
package com.elretro.ui.csvimport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImportViewModel_HiltModules {
  private ImportViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ImportViewModel.class)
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
    @LazyClassKey(ImportViewModel.class)
    public abstract ViewModel binds(ImportViewModel vm);
  }
}
