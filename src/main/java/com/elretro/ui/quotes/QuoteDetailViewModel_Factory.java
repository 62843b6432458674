/*
 * Builds QuoteDetailViewModel instances for Dagger from six providers: a SavedStateHandle, quote,
 * invoice and company repositories, an InvoicePdfGenerator and CountryPreferences. The constructor
 * only stores the providers and resolves nothing. Each call to get asks every provider once and
 * passes the results to newInstance, which is the one place that invokes the view model
 * constructor. The static create method builds the factory from the same six providers.
 */
package com.elretro.ui.quotes;

import androidx.lifecycle.SavedStateHandle;

import com.elretro.core.pdf.InvoicePdfGenerator;
import com.elretro.data.preferences.CountryPreferences;
import com.elretro.data.repository.CompanyRepository;
import com.elretro.data.repository.InvoiceRepository;
import com.elretro.data.repository.QuoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuoteDetailViewModel_Factory implements Factory<QuoteDetailViewModel> {
  /**
   * The handle is fetched from its provider on each get, so every new view model receives whatever
   * handle the provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<QuoteRepository> quoteRepoProvider;

  private final Provider<InvoiceRepository> invoiceRepoProvider;

  private final Provider<CompanyRepository> companyRepoProvider;

  private final Provider<InvoicePdfGenerator> pdfGeneratorProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  public QuoteDetailViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<QuoteRepository> quoteRepoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<CompanyRepository> companyRepoProvider,
      Provider<InvoicePdfGenerator> pdfGeneratorProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    this.handleProvider = handleProvider;
    this.quoteRepoProvider = quoteRepoProvider;
    this.invoiceRepoProvider = invoiceRepoProvider;
    this.companyRepoProvider = companyRepoProvider;
    this.pdfGeneratorProvider = pdfGeneratorProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  @Override
  public QuoteDetailViewModel get() {
    // Arguments are passed by position in the same order as newInstance's parameters, and those
    // mirror the view model constructor. Adding, removing or reordering a dependency therefore
    // means editing the fields, the constructor, create, get and newInstance together.
    return newInstance(handleProvider.get(), quoteRepoProvider.get(), invoiceRepoProvider.get(), companyRepoProvider.get(), pdfGeneratorProvider.get(), countryPrefsProvider.get());
  }

  public static QuoteDetailViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<QuoteRepository> quoteRepoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<CompanyRepository> companyRepoProvider,
      Provider<InvoicePdfGenerator> pdfGeneratorProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    return new QuoteDetailViewModel_Factory(handleProvider, quoteRepoProvider, invoiceRepoProvider, companyRepoProvider, pdfGeneratorProvider, countryPrefsProvider);
  }

  public static QuoteDetailViewModel newInstance(SavedStateHandle handle,
      QuoteRepository quoteRepo, InvoiceRepository invoiceRepo, CompanyRepository companyRepo,
      InvoicePdfGenerator pdfGenerator, CountryPreferences countryPrefs) {
    return new QuoteDetailViewModel(handle, quoteRepo, invoiceRepo, companyRepo, pdfGenerator, countryPrefs);
  }
}
