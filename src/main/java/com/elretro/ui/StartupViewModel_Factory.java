/*
 * Supplies StartupViewModel to Dagger: get() resolves a CompanyRepository and CountryPreferences
 * from the held providers and passes them to newInstance, which constructs a new view model on
 * each call.
 */
package com.elretro.ui;

import com.elretro.data.preferences.CountryPreferences;
import com.elretro.data.repository.CompanyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupViewModel_Factory implements Factory<StartupViewModel> {
  private final Provider<CompanyRepository> companyRepoProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  public StartupViewModel_Factory(Provider<CompanyRepository> companyRepoProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    this.companyRepoProvider = companyRepoProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  @Override
  public StartupViewModel get() {
    // Both providers are resolved on each call, so a new view model gets whatever instances those
    // bindings return at that moment.
    return newInstance(companyRepoProvider.get(), countryPrefsProvider.get());
  }

  /**
   * create() stores the providers without resolving them.
   */
  public static StartupViewModel_Factory create(Provider<CompanyRepository> companyRepoProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    return new StartupViewModel_Factory(companyRepoProvider, countryPrefsProvider);
  }

  public static StartupViewModel newInstance(CompanyRepository companyRepo,
      CountryPreferences countryPrefs) {
    return new StartupViewModel(companyRepo, countryPrefs);
  }
}
