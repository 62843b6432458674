/*
 * Adds CreateInvoiceViewModel to two class-keyed maps. KeyModule contributes a true marker under
 * CreateInvoiceViewModel.class, and BindsModule maps the same key to the concrete view model typed
 * as ViewModel. The private constructors block instantiation, and KeyModule's method is static.
 */
package com.elretro.ui.invoices.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateInvoiceViewModel_HiltModules {
  private CreateInvoiceViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateInvoiceViewModel.class)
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
    @LazyClassKey(CreateInvoiceViewModel.class)
    public abstract ViewModel binds(CreateInvoiceViewModel vm);
  }
}
