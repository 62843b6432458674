/*
 * Builds FecViewModel instances for the dependency graph. The two providers are stored at
 * construction, and each get() pulls one Context and one FecExporter from them and passes both to
 * newInstance, which calls the constructor directly.
 */
package com.elretro.ui.fec;

import android.content.Context;

import com.elretro.core.fec.FecExporter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FecViewModel_Factory implements Factory<FecViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<FecExporter> exporterProvider;

  public FecViewModel_Factory(Provider<Context> contextProvider,
      Provider<FecExporter> exporterProvider) {
    this.contextProvider = contextProvider;
    this.exporterProvider = exporterProvider;
  }

  // Each call makes a new FecViewModel, and the providers are asked in argument order, context
  // before exporter.
  @Override
  public FecViewModel get() {
    return newInstance(contextProvider.get(), exporterProvider.get());
  }

  public static FecViewModel_Factory create(Provider<Context> contextProvider,
      Provider<FecExporter> exporterProvider) {
    return new FecViewModel_Factory(contextProvider, exporterProvider);
  }

  public static FecViewModel newInstance(Context context, FecExporter exporter) {
    return new FecViewModel(context, exporter);
  }
}
