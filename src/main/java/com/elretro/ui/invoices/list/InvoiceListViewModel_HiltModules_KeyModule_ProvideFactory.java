/*
 * Exposes InvoiceListViewModel's KeyModule marker as a Factory of Boolean. create returns one
 * shared instance held in a holder class that is loaded on first use, and get boxes the true value
 * that provide forwards from the module.
 */
package com.elretro.ui.invoices.list;

import dagger.internal.Factory;

public final class InvoiceListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InvoiceListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InvoiceListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InvoiceListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvoiceListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
