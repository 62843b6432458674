/*
 * Builds FecExporter instances from an InvoiceDao and a CompanyDao, both looked up through their
 * providers each time get() runs. create() captures the two providers in a factory. newInstance()
 * takes ready DAOs in the order invoice first, company second, matching the FecExporter
 * constructor.
 */
package com.elretro.core.fec;

import com.elretro.data.local.dao.CompanyDao;
import com.elretro.data.local.dao.InvoiceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FecExporter_Factory implements Factory<FecExporter> {
  private final Provider<InvoiceDao> invoiceDaoProvider;

  private final Provider<CompanyDao> companyDaoProvider;

  public FecExporter_Factory(Provider<InvoiceDao> invoiceDaoProvider,
      Provider<CompanyDao> companyDaoProvider) {
    this.invoiceDaoProvider = invoiceDaoProvider;
    this.companyDaoProvider = companyDaoProvider;
  }

  @Override
  public FecExporter get() {
    // The invoice provider is asked before the company provider. Whether repeated calls share the
    // same DAOs depends on how those providers are scoped.
    return newInstance(invoiceDaoProvider.get(), companyDaoProvider.get());
  }

  public static FecExporter_Factory create(Provider<InvoiceDao> invoiceDaoProvider,
      Provider<CompanyDao> companyDaoProvider) {
    return new FecExporter_Factory(invoiceDaoProvider, companyDaoProvider);
  }

  public static FecExporter newInstance(InvoiceDao invoiceDao, CompanyDao companyDao) {
    return new FecExporter(invoiceDao, companyDao);
  }
}
