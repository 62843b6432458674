/*
 * Builds CreateInvoiceViewModel instances from eight dependencies: a Context, the client, product,
 * company, invoice and quote repositories, an InvoicePdfGenerator and CountryPreferences. The
 * constructor and create() only store the eight providers, and nothing is resolved until get().
 * get() asks each provider once and hands the results to newInstance. newInstance calls the view
 * model's constructor directly, so a caller that already holds every dependency can use it without
 * providers.
 */
package com.elretro.ui.invoices.create;

import android.content.Context;

import com.elretro.core.pdf.InvoicePdfGenerator;
import com.elretro.data.preferences.CountryPreferences;
import com.elretro.data.repository.ClientRepository;
import com.elretro.data.repository.CompanyRepository;
import com.elretro.data.repository.InvoiceRepository;
import com.elretro.data.repository.ProductRepository;
import com.elretro.data.repository.QuoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateInvoiceViewModel_Factory implements Factory<CreateInvoiceViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ClientRepository> clientRepoProvider;

  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<CompanyRepository> companyRepoProvider;

  private final Provider<InvoiceRepository> invoiceRepoProvider;

  private final Provider<QuoteRepository> quoteRepoProvider;

  private final Provider<InvoicePdfGenerator> pdfGeneratorProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  // Keeps the providers without calling them, so building the factory does not resolve any
  // repository, generator or preference object.
  public CreateInvoiceViewModel_Factory(Provider<Context> contextProvider,
      Provider<ClientRepository> clientRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<CompanyRepository> companyRepoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<QuoteRepository> quoteRepoProvider,
      Provider<InvoicePdfGenerator> pdfGeneratorProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    this.contextProvider = contextProvider;
    this.clientRepoProvider = clientRepoProvider;
    this.productRepoProvider = productRepoProvider;
    this.companyRepoProvider = companyRepoProvider;
    this.invoiceRepoProvider = invoiceRepoProvider;
    this.quoteRepoProvider = quoteRepoProvider;
    this.pdfGeneratorProvider = pdfGeneratorProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  // Each call yields a new view model. The eight providers are queried left to right in
  // constructor order, context first and countryPrefs last, so any provider that creates a fresh
  // object does so on every get().
  @Override
  public CreateInvoiceViewModel get() {
    return newInstance(contextProvider.get(), clientRepoProvider.get(), productRepoProvider.get(), companyRepoProvider.get(), invoiceRepoProvider.get(), quoteRepoProvider.get(), pdfGeneratorProvider.get(), countryPrefsProvider.get());
  }

  // Static entry point equivalent to the constructor, taking the same eight providers in the same
  // order.
  public static CreateInvoiceViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ClientRepository> clientRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<CompanyRepository> companyRepoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<QuoteRepository> quoteRepoProvider,
      Provider<InvoicePdfGenerator> pdfGeneratorProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    return new CreateInvoiceViewModel_Factory(contextProvider, clientRepoProvider, productRepoProvider, companyRepoProvider, invoiceRepoProvider, quoteRepoProvider, pdfGeneratorProvider, countryPrefsProvider);
  }

  // Plain construction from already resolved dependencies, with argument order mirroring get()
  // exactly.
  public static CreateInvoiceViewModel newInstance(Context context, ClientRepository clientRepo,
      ProductRepository productRepo, CompanyRepository companyRepo, InvoiceRepository invoiceRepo,
      QuoteRepository quoteRepo, InvoicePdfGenerator pdfGenerator,
      CountryPreferences countryPrefs) {
    return new CreateInvoiceViewModel(context, clientRepo, productRepo, companyRepo, invoiceRepo, quoteRepo, pdfGenerator, countryPrefs);
  }
}
