/*
 * Supplies CountryPreferences to Dagger from two held providers, a Context and a CompanyDao. get()
 * resolves both on each call and passes them to newInstance, which constructs a new object, while
 * create() only wraps the providers.
 */
package com.elretro.data.preferences;

import android.content.Context;

import com.elretro.data.local.dao.CompanyDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryPreferences_Factory implements Factory<CountryPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<CompanyDao> companyDaoProvider;

  public CountryPreferences_Factory(Provider<Context> contextProvider,
      Provider<CompanyDao> companyDaoProvider) {
    this.contextProvider = contextProvider;
    this.companyDaoProvider = companyDaoProvider;
  }

  @Override
  public CountryPreferences get() {
    // Providers are resolved in constructor-argument order, Context before CompanyDao.
    return newInstance(contextProvider.get(), companyDaoProvider.get());
  }

  public static CountryPreferences_Factory create(Provider<Context> contextProvider,
      Provider<CompanyDao> companyDaoProvider) {
    return new CountryPreferences_Factory(contextProvider, companyDaoProvider);
  }

  /**
   * Static path for callers that already hold both values and need no providers.
   */
  public static CountryPreferences newInstance(Context context, CompanyDao companyDao) {
    return new CountryPreferences(context, companyDao);
  }
}
