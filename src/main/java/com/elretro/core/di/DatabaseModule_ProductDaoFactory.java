/*
 * Hands the ProductDao to the Dagger graph by reading an AppDatabase from the stored provider and
 * passing it to DatabaseModule.productDao(), which rejects a null result with a
 * NullPointerException. The database factory receives this DAO only through a Lazy, so this
 * factory is not run while the database is still being built.
 */
package com.elretro.core.di;

import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.ProductDao;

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
public final class DatabaseModule_ProductDaoFactory implements Factory<ProductDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProductDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ProductDao get() {
    return productDao(dbProvider.get());
  }

  public static DatabaseModule_ProductDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProductDaoFactory(dbProvider);
  }

  public static ProductDao productDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.productDao(db));
  }
}
