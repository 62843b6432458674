/*
 * Provides FacturXGenerator objects, which need no dependencies. Each get() or newInstance() call
 * constructs a fresh generator, while create() returns one shared factory held in the lazily
 * initialised InstanceHolder.
 */
package com.elretro.core.facturx;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FacturXGenerator_Factory implements Factory<FacturXGenerator> {
  @Override
  public FacturXGenerator get() {
    return newInstance();
  }

  public static FacturXGenerator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FacturXGenerator newInstance() {
    return new FacturXGenerator();
  }

  private static final class InstanceHolder {
    private static final FacturXGenerator_Factory INSTANCE = new FacturXGenerator_Factory();
  }
}
