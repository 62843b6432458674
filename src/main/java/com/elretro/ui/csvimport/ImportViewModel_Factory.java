/*
 * Builds ImportViewModel instances from a Context provider and an InvoiceCsvImporter provider.
 * Each get call resolves both providers and hands the values to newInstance, so every call yields
 * a new view model. create only stores the providers and defers any lookup until get runs.
 */
package com.elretro.ui.csvimport;

import android.content.Context;

import com.elretro.core.csv.InvoiceCsvImporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportViewModel_Factory implements Factory<ImportViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<InvoiceCsvImporter> importerProvider;

  public ImportViewModel_Factory(Provider<Context> contextProvider,
      Provider<InvoiceCsvImporter> importerProvider) {
    this.contextProvider = contextProvider;
    this.importerProvider = importerProvider;
  }

  @Override
  public ImportViewModel get() {
    // The context is passed first and the importer second, matching newInstance and the
    // ImportViewModel constructor.
    return newInstance(contextProvider.get(), importerProvider.get());
  }

  public static ImportViewModel_Factory create(Provider<Context> contextProvider,
      Provider<InvoiceCsvImporter> importerProvider) {
    return new ImportViewModel_Factory(contextProvider, importerProvider);
  }

  public static ImportViewModel newInstance(Context context, InvoiceCsvImporter importer) {
    return new ImportViewModel(context, importer);
  }
}
