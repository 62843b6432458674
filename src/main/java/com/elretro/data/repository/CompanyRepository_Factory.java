/*
 * Supplies CompanyRepository to Dagger: the factory holds one CompanyDao provider, and each get()
 * resolves it and constructs a new repository through newInstance.
 */
package com.elretro.data.repository;

import com.elretro.data.local.dao.CompanyDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyRepository_Factory implements Factory<CompanyRepository> {
  private final Provider<CompanyDao> daoProvider;

  public CompanyRepository_Factory(Provider<CompanyDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CompanyRepository get() {
    return newInstance(daoProvider.get());
  }

  /**
   * create() wraps the provider without resolving it, so no CompanyDao is fetched until get()
   * runs.
   */
  public static CompanyRepository_Factory create(Provider<CompanyDao> daoProvider) {
    return new CompanyRepository_Factory(daoProvider);
  }

  public static CompanyRepository newInstance(CompanyDao dao) {
    return new CompanyRepository(dao);
  }
}
