/*
 * Wraps QuoteDetailViewModel's KeyModule marker in a Factory of Boolean. get delegates to the
 * static provide, which returns the module's true value, and create returns the same instance each
 * time from a holder class that is initialized on first access.
 */
package com.elretro.ui.quotes;

import dagger.internal.Factory;

public final class QuoteDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuoteDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuoteDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final QuoteDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuoteDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
