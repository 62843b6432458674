/*
 * Exposes KeyModule's true marker for CreateInvoiceViewModel as a Boolean. get() and the static
 * provide() both route to KeyModule.provide(), and create() returns one shared instance.
 */
package com.elretro.ui.invoices.create;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateInvoiceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateInvoiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateInvoiceViewModel_HiltModules.KeyModule.provide();
  }

  // This holder is loaded on first use of create(), so the single instance is built lazily and
  // only once.
  private static final class InstanceHolder {
    private static final CreateInvoiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateInvoiceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
