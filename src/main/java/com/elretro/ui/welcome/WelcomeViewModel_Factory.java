/*
 * Supplies WelcomeViewModel objects to Dagger by combining a company repository provider and a
 * country preferences provider. Each get() pulls one value from each provider and hands both to
 * newInstance, which calls the constructor.
 */
package com.elretro.ui.welcome;

import com.elretro.data.preferences.CountryPreferences;
import com.elretro.data.repository.CompanyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<CompanyRepository> companyRepoProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  public WelcomeViewModel_Factory(Provider<CompanyRepository> companyRepoProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    this.companyRepoProvider = companyRepoProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // A fresh WelcomeViewModel is constructed on each call. Whether the repository and preferences
    // are shared between instances depends on how their providers are bound.
    return newInstance(companyRepoProvider.get(), countryPrefsProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider<CompanyRepository> companyRepoProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    return new WelcomeViewModel_Factory(companyRepoProvider, countryPrefsProvider);
  }

  public static WelcomeViewModel newInstance(CompanyRepository companyRepo,
      CountryPreferences countryPrefs) {
    return new WelcomeViewModel(companyRepo, countryPrefs);
  }
}
