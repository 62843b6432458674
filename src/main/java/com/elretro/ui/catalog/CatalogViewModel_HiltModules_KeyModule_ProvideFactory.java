/*
 * Supplies the true marker for CatalogViewModel's class key by delegating to KeyModule.provide,
 * and get boxes that result into a Boolean.
 */
package com.elretro.ui.catalog;

import dagger.internal.Factory;

public final class CatalogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CatalogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CatalogViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads on the first create call, so the single shared instance is built then,
   * and the JVM runs its initialisation only once.
   */
  private static final class InstanceHolder {
    private static final CatalogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
