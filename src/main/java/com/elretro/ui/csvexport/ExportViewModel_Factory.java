/*
 * Builds ExportViewModel instances from a Context provider and an InvoiceCsvExporter provider.
 * Each get call resolves both providers and passes the values to newInstance, so every call
 * returns a new view model. The providers stay unresolved until then.
 */
package com.elretro.ui.csvexport;

import android.content.Context;

import com.elretro.core.csv.InvoiceCsvExporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportViewModel_Factory implements Factory<ExportViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<InvoiceCsvExporter> exporterProvider;

  public ExportViewModel_Factory(Provider<Context> contextProvider,
      Provider<InvoiceCsvExporter> exporterProvider) {
    this.contextProvider = contextProvider;
    this.exporterProvider = exporterProvider;
  }

  @Override
  public ExportViewModel get() {
    // The context comes first and the exporter second, matching newInstance and the
    // ExportViewModel constructor.
    return newInstance(contextProvider.get(), exporterProvider.get());
  }

  public static ExportViewModel_Factory create(Provider<Context> contextProvider,
      Provider<InvoiceCsvExporter> exporterProvider) {
    return new ExportViewModel_Factory(contextProvider, exporterProvider);
  }

  public static ExportViewModel newInstance(Context context, InvoiceCsvExporter exporter) {
    return new ExportViewModel(context, exporter);
  }
}
