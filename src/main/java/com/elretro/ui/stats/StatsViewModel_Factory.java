/*
 * Creates StatsViewModel objects for Dagger from three providers: an Android Context, the invoice
 * repository and country preferences. The providers are stored at construction and only read when
 * get() runs.
 */
package com.elretro.ui.stats;

import android.content.Context;

import com.elretro.data.preferences.CountryPreferences;
import com.elretro.data.repository.InvoiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsViewModel_Factory implements Factory<StatsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<InvoiceRepository> repoProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  public StatsViewModel_Factory(Provider<Context> contextProvider,
      Provider<InvoiceRepository> repoProvider, Provider<CountryPreferences> countryPrefsProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  @Override
  public StatsViewModel get() {
    // Each provider is asked once per call, in the order context, repository, preferences. The
    // results go to newInstance in the same order as the constructor parameters.
    return newInstance(contextProvider.get(), repoProvider.get(), countryPrefsProvider.get());
  }

  public static StatsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<InvoiceRepository> repoProvider, Provider<CountryPreferences> countryPrefsProvider) {
    return new StatsViewModel_Factory(contextProvider, repoProvider, countryPrefsProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold all three dependencies.
   */
  public static StatsViewModel newInstance(Context context, InvoiceRepository repo,
      CountryPreferences countryPrefs) {
    return new StatsViewModel(context, repo, countryPrefs);
  }
}
