/*
 * Hands the CompanyDao to the Dagger graph by reading an AppDatabase from the stored provider and
 * passing it to DatabaseModule.companyDao(). A null return is rejected with a
 * NullPointerException. The database factory in this package receives this DAO only through a
 * Lazy, so this factory runs only after the database itself exists.
 */
package com.elretro.core.di;

import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.CompanyDao;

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
public final class DatabaseModule_CompanyDaoFactory implements Factory<CompanyDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_CompanyDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CompanyDao get() {
    return companyDao(dbProvider.get());
  }

  public static DatabaseModule_CompanyDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_CompanyDaoFactory(dbProvider);
  }

  public static CompanyDao companyDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.companyDao(db));
  }
}
