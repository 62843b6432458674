/*
 * Builds InvoiceCsvExporter instances for the Dagger graph, giving each one the InvoiceRepository
 * that the stored provider yields at that moment. create() wraps the provider once. get() then
 * pulls the repository and delegates to newInstance(), which callers that already hold a
 * repository can also use directly.
 */
package com.elretro.core.csv;

import com.elretro.data.repository.InvoiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InvoiceCsvExporter_Factory implements Factory<InvoiceCsvExporter> {
  private final Provider<InvoiceRepository> invoiceRepoProvider;

  public InvoiceCsvExporter_Factory(Provider<InvoiceRepository> invoiceRepoProvider) {
    this.invoiceRepoProvider = invoiceRepoProvider;
  }

  @Override
  public InvoiceCsvExporter get() {
    return newInstance(invoiceRepoProvider.get());
  }

  public static InvoiceCsvExporter_Factory create(
      Provider<InvoiceRepository> invoiceRepoProvider) {
    return new InvoiceCsvExporter_Factory(invoiceRepoProvider);
  }

  public static InvoiceCsvExporter newInstance(InvoiceRepository invoiceRepo) {
    return new InvoiceCsvExporter(invoiceRepo);
  }
}
