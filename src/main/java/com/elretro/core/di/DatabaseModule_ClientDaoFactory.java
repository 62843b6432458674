/*
 * Resolves the ClientDao for injection by taking an AppDatabase from the stored provider and
 * asking DatabaseModule for the DAO. create() only captures the provider. Each get() fetches the
 * database again, and clientDao() turns a null module result into an immediate
 * NullPointerException instead of a null injected field.
 */
package com.elretro.core.di;

import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.ClientDao;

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
public final class DatabaseModule_ClientDaoFactory implements Factory<ClientDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ClientDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ClientDao get() {
    return clientDao(dbProvider.get());
  }

  public static DatabaseModule_ClientDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ClientDaoFactory(dbProvider);
  }

  public static ClientDao clientDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.clientDao(db));
  }
}
