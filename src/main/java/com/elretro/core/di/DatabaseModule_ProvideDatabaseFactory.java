/*
 * Creates the AppDatabase for the Dagger graph from a Context plus deferred handles to CompanyDao
 * and ProductDao. The DAO factories in this package need an AppDatabase themselves, so get() wraps
 * their providers with DoubleCheck.lazy instead of calling them. Neither DAO is requested until
 * something calls get() on its Lazy, and by then the database exists. The module's result passes
 * the same non-null check as the other providers.
 */
package com.elretro.core.di;

import android.content.Context;

import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.CompanyDao;
import com.elretro.data.local.dao.ProductDao;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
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
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<CompanyDao> companyDaoProvider;

  private final Provider<ProductDao> productDaoProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider,
      Provider<CompanyDao> companyDaoProvider, Provider<ProductDao> productDaoProvider) {
    this.contextProvider = contextProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.productDaoProvider = productDaoProvider;
  }

  @Override
  public AppDatabase get() {
    // Each Lazy created here memoises its value: its first get() calls the underlying provider,
    // and later calls return that same DAO.
    return provideDatabase(contextProvider.get(), DoubleCheck.lazy(companyDaoProvider), DoubleCheck.lazy(productDaoProvider));
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider,
      Provider<CompanyDao> companyDaoProvider, Provider<ProductDao> productDaoProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider, companyDaoProvider, productDaoProvider);
  }

  public static AppDatabase provideDatabase(Context context, Lazy<CompanyDao> companyDao,
      Lazy<ProductDao> productDao) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context, companyDao, productDao));
  }
}
