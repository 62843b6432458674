/*
 * Registers ExportViewModel under its class key in two map bindings. KeyModule stores a true
 * marker for the key. BindsModule maps the same key to the view model itself as a ViewModel, so
 * one class key leads to both entries.
 */
package com.elretro.ui.csvexport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExportViewModel_HiltModules {
  private ExportViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExportViewModel.class)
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
    @LazyClassKey(ExportViewModel.class)
    public abstract ViewModel binds(ExportViewModel vm);
  }
}
