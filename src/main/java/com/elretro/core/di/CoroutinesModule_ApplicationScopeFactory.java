/*
 * Exposes the application-wide CoroutineScope from CoroutinesModule to the Dagger graph and
 * rejects a null result with a NullPointerException. The factory holds no state, so create()
 * always hands back one shared instance.
 */
package com.elretro.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CoroutinesModule_ApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return applicationScope();
  }

  public static CoroutinesModule_ApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope applicationScope() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.INSTANCE.applicationScope());
  }

  // The JVM initialises INSTANCE only when create() first touches this holder class, which gives a
  // lazily built singleton without explicit locking.
  private static final class InstanceHolder {
    private static final CoroutinesModule_ApplicationScopeFactory INSTANCE = new CoroutinesModule_ApplicationScopeFactory();
  }
}
