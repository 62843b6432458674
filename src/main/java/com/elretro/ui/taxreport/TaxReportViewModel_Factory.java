/*
 * Produces TaxReportViewModel objects for Dagger from a Context provider and an InvoiceDao
 * provider. Each get() resolves both and forwards them to newInstance, which runs the constructor.
 */
package com.elretro.ui.taxreport;

import android.content.Context;

import com.elretro.data.local.dao.InvoiceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaxReportViewModel_Factory implements Factory<TaxReportViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<InvoiceDao> invoiceDaoProvider;

  /**
   * Only the providers are stored here, so neither dependency is obtained until get() is called.
   */
  public TaxReportViewModel_Factory(Provider<Context> contextProvider,
      Provider<InvoiceDao> invoiceDaoProvider) {
    this.contextProvider = contextProvider;
    this.invoiceDaoProvider = invoiceDaoProvider;
  }

  @Override
  public TaxReportViewModel get() {
    return newInstance(contextProvider.get(), invoiceDaoProvider.get());
  }

  public static TaxReportViewModel_Factory create(Provider<Context> contextProvider,
      Provider<InvoiceDao> invoiceDaoProvider) {
    return new TaxReportViewModel_Factory(contextProvider, invoiceDaoProvider);
  }

  /**
   * Argument order matches the TaxReportViewModel constructor: context first, then the DAO.
   */
  public static TaxReportViewModel newInstance(Context context, InvoiceDao invoiceDao) {
    return new TaxReportViewModel(context, invoiceDao);
  }
}
