/*
 * Supplies the true marker for CompanyInfoViewModel's class key by calling KeyModule.provide, and
 * get boxes the result into a Boolean.
 */
package com.elretro.ui.company;

import dagger.internal.Factory;

public final class CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompanyInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loading this holder on the first create call builds the one shared factory lazily, and the JVM
   * initialises it only once.
   */
  private static final class InstanceHolder {
    private static final CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
