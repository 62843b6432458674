/*
 * Registers InvoiceListViewModel in two Dagger map multibindings keyed lazily by its class.
 * KeyModule contributes a constant true marker under that key, and BindsModule maps the same key
 * to the injected view model typed as ViewModel.
 */
package com.elretro.ui.invoices.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InvoiceListViewModel_HiltModules {
  /**
   * The private constructor means this type only groups the nested modules.
   */
  private InvoiceListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InvoiceListViewModel.class)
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
    @LazyClassKey(InvoiceListViewModel.class)
    public abstract ViewModel binds(InvoiceListViewModel vm);
  }
}
