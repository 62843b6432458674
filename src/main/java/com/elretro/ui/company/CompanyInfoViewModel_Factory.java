/*
 * Builds CompanyInfoViewModel instances from three injected providers: the company repository, the
 * country preferences and the invoice DAO. Each get call takes one fresh value from each provider
 * and hands them, in that order, to newInstance, so every call returns a new view model. create
 * just stores the providers, which defers all lookups until get.
 */
package com.elretro.ui.company;

import com.elretro.data.local.dao.InvoiceDao;
import com.elretro.data.preferences.CountryPreferences;
import com.elretro.data.repository.CompanyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyInfoViewModel_Factory implements Factory<CompanyInfoViewModel> {
  /**
   * Storing providers instead of resolved objects means the repository, preferences and DAO are
   * fetched again on each get call.
   */
  private final Provider<CompanyRepository> repoProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  private final Provider<InvoiceDao> invoiceDaoProvider;

  public CompanyInfoViewModel_Factory(Provider<CompanyRepository> repoProvider,
      Provider<CountryPreferences> countryPrefsProvider, Provider<InvoiceDao> invoiceDaoProvider) {
    this.repoProvider = repoProvider;
    this.countryPrefsProvider = countryPrefsProvider;
    this.invoiceDaoProvider = invoiceDaoProvider;
  }

  @Override
  public CompanyInfoViewModel get() {
    return newInstance(repoProvider.get(), countryPrefsProvider.get(), invoiceDaoProvider.get());
  }

  public static CompanyInfoViewModel_Factory create(Provider<CompanyRepository> repoProvider,
      Provider<CountryPreferences> countryPrefsProvider, Provider<InvoiceDao> invoiceDaoProvider) {
    return new CompanyInfoViewModel_Factory(repoProvider, countryPrefsProvider, invoiceDaoProvider);
  }

  /**
   * The parameter order must match the CompanyInfoViewModel constructor, because get forwards the
   * provider values positionally.
   */
  public static CompanyInfoViewModel newInstance(CompanyRepository repo,
      CountryPreferences countryPrefs, InvoiceDao invoiceDao) {
    return new CompanyInfoViewModel(repo, countryPrefs, invoiceDao);
  }
}
