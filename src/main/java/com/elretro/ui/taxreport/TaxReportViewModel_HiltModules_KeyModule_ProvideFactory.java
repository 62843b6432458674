/*
 * Supplies, as a Dagger factory, the boolean that TaxReportViewModel_HiltModules.KeyModule
 * contributes.
 */
package com.elretro.ui.taxreport;

import dagger.internal.Factory;

public final class TaxReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TaxReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance is reused; the JVM loads InstanceHolder,
    // and so builds that instance, on the first call here.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TaxReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TaxReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaxReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
