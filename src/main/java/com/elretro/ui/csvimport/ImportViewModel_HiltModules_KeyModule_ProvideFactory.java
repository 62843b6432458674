/*
 * Supplies the true marker for ImportViewModel's class key by calling KeyModule.provide, and get
 * boxes it into a Boolean.
 */
package com.elretro.ui.csvimport;

import dagger.internal.Factory;

public final class ImportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ImportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder loads on the first create call, so the single shared instance is built lazily and
   * initialised only once by the JVM.
   */
  private static final class InstanceHolder {
    private static final ImportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
