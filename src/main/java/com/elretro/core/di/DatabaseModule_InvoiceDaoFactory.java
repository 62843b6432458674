/*
 * Provides the InvoiceDao by pulling an AppDatabase from the stored provider on each get() and
 * asking DatabaseModule for the DAO. The static invoiceDao() can be called with a database in
 * hand; it throws a NullPointerException rather than returning null when the module yields
 * nothing.
 */
package com.elretro.core.di;

import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.InvoiceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_InvoiceDaoFactory implements Factory<InvoiceDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_InvoiceDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public InvoiceDao get() {
    return invoiceDao(dbProvider.get());
  }

  public static DatabaseModule_InvoiceDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_InvoiceDaoFactory(dbProvider);
  }

  public static InvoiceDao invoiceDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.invoiceDao(db));
  }
}
