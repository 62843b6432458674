/*
 * Provides the QuoteDao by taking an AppDatabase from the stored provider and asking
 * DatabaseModule for the DAO. get() looks up the database again on every call. quoteDao() accepts
 * a database directly and throws a NullPointerException when the module returns null, so no null
 * DAO is ever injected.
 */
package com.elretro.core.di;

import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.QuoteDao;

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
public final class DatabaseModule_QuoteDaoFactory implements Factory<QuoteDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_QuoteDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public QuoteDao get() {
    return quoteDao(dbProvider.get());
  }

  public static DatabaseModule_QuoteDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_QuoteDaoFactory(dbProvider);
  }

  public static QuoteDao quoteDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.quoteDao(db));
  }
}
