/*
 * Hands out KeyModule's true marker as a Boolean, through one shared factory object held in a
 * lazily initialised nested class.
 */
package com.elretro.ui.fec;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FecViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FecViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FecViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initialises this holder on the first create() call, so every create() returns the same
  // instance.
  private static final class InstanceHolder {
    private static final FecViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FecViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
