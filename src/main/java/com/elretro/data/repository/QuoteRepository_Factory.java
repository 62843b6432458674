/*
 * Supplies QuoteRepository to Dagger from five held providers. One of them yields an
 * InvoiceRepository, so building a quote repository also pulls in whatever that provider builds.
 * The constructor and create() only store providers. get() resolves all five in order and forwards
 * them to newInstance, which constructs a new QuoteRepository.
 */
package com.elretro.data.repository;

import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.CompanyDao;
import com.elretro.data.local.dao.QuoteDao;
import com.elretro.data.preferences.CountryPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuoteRepository_Factory implements Factory<QuoteRepository> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<QuoteDao> quoteDaoProvider;

  private final Provider<CompanyDao> companyDaoProvider;

  /**
   * Held as a provider rather than an instance, so the InvoiceRepository is fetched only when
   * get() is called.
   */
  private final Provider<InvoiceRepository> invoiceRepoProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  public QuoteRepository_Factory(Provider<AppDatabase> dbProvider,
      Provider<QuoteDao> quoteDaoProvider, Provider<CompanyDao> companyDaoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    this.dbProvider = dbProvider;
    this.quoteDaoProvider = quoteDaoProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.invoiceRepoProvider = invoiceRepoProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  @Override
  public QuoteRepository get() {
    // Resolution order is database, quote DAO, company DAO, invoice repository, then country
    // preferences, and each call repeats all five lookups.
    return newInstance(dbProvider.get(), quoteDaoProvider.get(), companyDaoProvider.get(), invoiceRepoProvider.get(), countryPrefsProvider.get());
  }

  public static QuoteRepository_Factory create(Provider<AppDatabase> dbProvider,
      Provider<QuoteDao> quoteDaoProvider, Provider<CompanyDao> companyDaoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    return new QuoteRepository_Factory(dbProvider, quoteDaoProvider, companyDaoProvider, invoiceRepoProvider, countryPrefsProvider);
  }

  /**
   * Static entry point for callers that already hold ready instances.
   */
  public static QuoteRepository newInstance(AppDatabase db, QuoteDao quoteDao,
      CompanyDao companyDao, InvoiceRepository invoiceRepo, CountryPreferences countryPrefs) {
    return new QuoteRepository(db, quoteDao, companyDao, invoiceRepo, countryPrefs);
  }
}
