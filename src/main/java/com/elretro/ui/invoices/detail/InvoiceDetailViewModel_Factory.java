/*
 * Builds InvoiceDetailViewModel instances from seven dependencies: a SavedStateHandle, a Context,
 * the invoice and company repositories, an InvoicePdfGenerator, a FacturXGenerator and
 * CountryPreferences. Providers are stored untouched at construction and resolved only in get(),
 * which passes one value from each to newInstance. newInstance just calls the view model's
 * constructor.
 */
package com.elretro.ui.invoices.detail;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.elretro.core.facturx.FacturXGenerator;
import com.elretro.core.pdf.InvoicePdfGenerator;
import com.elretro.data.preferences.CountryPreferences;
import com.elretro.data.repository.CompanyRepository;
import com.elretro.data.repository.InvoiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InvoiceDetailViewModel_Factory implements Factory<InvoiceDetailViewModel> {
  // Comes first in every parameter list here, matching the view model's constructor, which takes
  // the SavedStateHandle before the Context.
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<InvoiceRepository> invoiceRepoProvider;

  private final Provider<CompanyRepository> companyRepoProvider;

  private final Provider<InvoicePdfGenerator> pdfGeneratorProvider;

  private final Provider<FacturXGenerator> facturXGeneratorProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  // Only stores the seven providers, so no dependency is resolved when the factory itself is
  // built.
  public InvoiceDetailViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider, Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<CompanyRepository> companyRepoProvider,
      Provider<InvoicePdfGenerator> pdfGeneratorProvider,
      Provider<FacturXGenerator> facturXGeneratorProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    this.handleProvider = handleProvider;
    this.contextProvider = contextProvider;
    this.invoiceRepoProvider = invoiceRepoProvider;
    this.companyRepoProvider = companyRepoProvider;
    this.pdfGeneratorProvider = pdfGeneratorProvider;
    this.facturXGeneratorProvider = facturXGeneratorProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  // Every call constructs a new InvoiceDetailViewModel, querying the seven providers left to right
  // from handleProvider to countryPrefsProvider.
  @Override
  public InvoiceDetailViewModel get() {
    return newInstance(handleProvider.get(), contextProvider.get(), invoiceRepoProvider.get(), companyRepoProvider.get(), pdfGeneratorProvider.get(), facturXGeneratorProvider.get(), countryPrefsProvider.get());
  }

  // Static counterpart of the constructor, with identical parameters in the same order.
  public static InvoiceDetailViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider, Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<CompanyRepository> companyRepoProvider,
      Provider<InvoicePdfGenerator> pdfGeneratorProvider,
      Provider<FacturXGenerator> facturXGeneratorProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    return new InvoiceDetailViewModel_Factory(handleProvider, contextProvider, invoiceRepoProvider, companyRepoProvider, pdfGeneratorProvider, facturXGeneratorProvider, countryPrefsProvider);
  }

  // Direct construction from already resolved values, usable without any providers.
  public static InvoiceDetailViewModel newInstance(SavedStateHandle handle, Context context,
      InvoiceRepository invoiceRepo, CompanyRepository companyRepo,
      InvoicePdfGenerator pdfGenerator, FacturXGenerator facturXGenerator,
      CountryPreferences countryPrefs) {
    return new InvoiceDetailViewModel(handle, context, invoiceRepo, companyRepo, pdfGenerator, facturXGenerator, countryPrefs);
  }
}
