/*
 * Supplies InvoiceRepository to Dagger from six held providers: the database, the invoice, company
 * and audit DAOs, the BackupManager and CountryPreferences. create() and the constructor only
 * store the providers. Each get() resolves all six and passes them, in that fixed order, to
 * newInstance, which calls the repository constructor. Whether the resolved objects are shared or
 * fresh depends on the bindings behind each provider.
 */
package com.elretro.data.repository;

import com.elretro.core.backup.BackupManager;
import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.AuditDao;
import com.elretro.data.local.dao.CompanyDao;
import com.elretro.data.local.dao.InvoiceDao;
import com.elretro.data.preferences.CountryPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceRepository_Factory implements Factory<InvoiceRepository> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<InvoiceDao> invoiceDaoProvider;

  private final Provider<CompanyDao> companyDaoProvider;

  private final Provider<AuditDao> auditDaoProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<CountryPreferences> countryPrefsProvider;

  public InvoiceRepository_Factory(Provider<AppDatabase> dbProvider,
      Provider<InvoiceDao> invoiceDaoProvider, Provider<CompanyDao> companyDaoProvider,
      Provider<AuditDao> auditDaoProvider, Provider<BackupManager> backupManagerProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    this.dbProvider = dbProvider;
    this.invoiceDaoProvider = invoiceDaoProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.auditDaoProvider = auditDaoProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.countryPrefsProvider = countryPrefsProvider;
  }

  @Override
  public InvoiceRepository get() {
    // Every provider is resolved on each call. If one provider throws, the build stops before the
    // InvoiceRepository constructor runs.
    return newInstance(dbProvider.get(), invoiceDaoProvider.get(), companyDaoProvider.get(), auditDaoProvider.get(), backupManagerProvider.get(), countryPrefsProvider.get());
  }

  public static InvoiceRepository_Factory create(Provider<AppDatabase> dbProvider,
      Provider<InvoiceDao> invoiceDaoProvider, Provider<CompanyDao> companyDaoProvider,
      Provider<AuditDao> auditDaoProvider, Provider<BackupManager> backupManagerProvider,
      Provider<CountryPreferences> countryPrefsProvider) {
    return new InvoiceRepository_Factory(dbProvider, invoiceDaoProvider, companyDaoProvider, auditDaoProvider, backupManagerProvider, countryPrefsProvider);
  }

  /**
   * Arguments are forwarded positionally, so this signature follows the constructor's parameter
   * order.
   */
  public static InvoiceRepository newInstance(AppDatabase db, InvoiceDao invoiceDao,
      CompanyDao companyDao, AuditDao auditDao, BackupManager backupManager,
      CountryPreferences countryPrefs) {
    return new InvoiceRepository(db, invoiceDao, companyDao, auditDao, backupManager, countryPrefs);
  }
}
