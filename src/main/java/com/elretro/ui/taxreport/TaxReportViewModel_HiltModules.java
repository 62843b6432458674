/*
 * Declares two Dagger modules keyed by the TaxReportViewModel class. BindsModule places the view
 * model into a multibound map of ViewModel, and KeyModule places true into a map of booleans under
 * that key.
 */
package com.elretro.ui.taxreport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaxReportViewModel_HiltModules {
  private TaxReportViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TaxReportViewModel.class)
    public abstract ViewModel binds(TaxReportViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TaxReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
