/*
 * Obtains the AuditDao from an AppDatabase through DatabaseModule and offers it to the Dagger
 * graph. get() asks the provider for the database on every call and passes it to auditDao(). That
 * method throws a NullPointerException if the module returns null instead of a DAO, so a missing
 * DAO fails at injection time.
 */
package com.elretro.core.di;

import com.elretro.data.local.AppDatabase;
import com.elretro.data.local.dao.AuditDao;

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
public final class DatabaseModule_AuditDaoFactory implements Factory<AuditDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_AuditDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AuditDao get() {
    return auditDao(dbProvider.get());
  }

  public static DatabaseModule_AuditDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_AuditDaoFactory(dbProvider);
  }

  public static AuditDao auditDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.auditDao(db));
  }
}
