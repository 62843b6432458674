/*
 * Builds CatalogViewModel instances from three injected providers: the product repository, the
 * company repository and the country preferences. Each get call pulls one value from each provider
 * and passes them, in that order, to newInstance, so every call yields a new view model. create
 * and the constructor only store the providers, so no dependency is looked up until get runs.
 */
package com.elretro.ui.catalog;

import com.elretro.data.preferences.CountryPreferences;
import com.elretro.data.repository.CompanyRepository;
import com.elretro.data.repository.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogViewModel_Factory implements Factory<CatalogViewModel> {
  /**
   * Providers are kept rather than values, so each get call asks for a repository again instead of
   * reusing one captured when the factory was built.
   */
  private final Provider<ProductRepository> repoProvider;

  private final Provider<CompanyRepository> companyRepoProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  public CatalogViewModel_Factory(Provider<ProductRepository> repoProvider,
      Provider<CompanyRepository> companyRepoProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    this.repoProvider = repoProvider;
    this.companyRepoProvider = companyRepoProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  @Override
  public CatalogViewModel get() {
    return newInstance(repoProvider.get(), companyRepoProvider.get(), countryPrefsProvider.get());
  }

  public static CatalogViewModel_Factory create(Provider<ProductRepository> repoProvider,
      Provider<CompanyRepository> companyRepoProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    return new CatalogViewModel_Factory(repoProvider, companyRepoProvider, countryPrefsProvider);
  }

  /**
   * The argument order must match the CatalogViewModel constructor, since get forwards the three
   * provider values positionally.
   */
  public static CatalogViewModel newInstance(ProductRepository repo,
      CompanyRepository companyRepo, CountryPreferences countryPrefs) {
    return new CatalogViewModel(repo, companyRepo, countryPrefs);
  }
}
