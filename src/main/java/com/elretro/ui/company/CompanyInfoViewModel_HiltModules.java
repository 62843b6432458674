/*
 * Registers CompanyInfoViewModel under its class key in two map bindings. KeyModule adds a true
 * marker for that key. BindsModule maps the same key to the view model itself, exposed as
 * ViewModel, so both entries share one class key.
 */
package com.elretro.ui.company;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CompanyInfoViewModel_HiltModules {
  private CompanyInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CompanyInfoViewModel.class)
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
    @LazyClassKey(CompanyInfoViewModel.class)
    public abstract ViewModel binds(CompanyInfoViewModel vm);
  }
}
