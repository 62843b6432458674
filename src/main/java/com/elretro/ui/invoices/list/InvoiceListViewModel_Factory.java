/*
 * Builds InvoiceListViewModel instances for Dagger from an InvoiceRepository provider and a
 * CompanyRepository provider. The static create method wraps the two providers in a new factory,
 * and newInstance is the one place that calls the view model constructor.
 */
package com.elretro.ui.invoices.list;

import com.elretro.data.repository.CompanyRepository;
import com.elretro.data.repository.InvoiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceListViewModel_Factory implements Factory<InvoiceListViewModel> {
  private final Provider<InvoiceRepository> repoProvider;

  private final Provider<CompanyRepository> companyRepoProvider;

  public InvoiceListViewModel_Factory(Provider<InvoiceRepository> repoProvider,
      Provider<CompanyRepository> companyRepoProvider) {
    this.repoProvider = repoProvider;
    this.companyRepoProvider = companyRepoProvider;
  }

  @Override
  public InvoiceListViewModel get() {
    // Both providers are asked again on every call, so whether repositories are shared between
    // view models depends on how those providers are scoped.
    return newInstance(repoProvider.get(), companyRepoProvider.get());
  }

  public static InvoiceListViewModel_Factory create(Provider<InvoiceRepository> repoProvider,
      Provider<CompanyRepository> companyRepoProvider) {
    return new InvoiceListViewModel_Factory(repoProvider, companyRepoProvider);
  }

  public static InvoiceListViewModel newInstance(InvoiceRepository repo,
      CompanyRepository companyRepo) {
    return new InvoiceListViewModel(repo, companyRepo);
  }
}
