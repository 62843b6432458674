/*
 * Builds SettingsViewModel instances for Dagger. The factory keeps a provider for the invoice
 * repository, and each get() pulls a repository from it and passes it to newInstance, which calls
 * the constructor.
 */
package com.elretro.ui.settings;

import com.elretro.data.repository.InvoiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<InvoiceRepository> invoiceRepoProvider;

  public SettingsViewModel_Factory(Provider<InvoiceRepository> invoiceRepoProvider) {
    this.invoiceRepoProvider = invoiceRepoProvider;
  }

  @Override
  public SettingsViewModel get() {
    // A new view model is constructed on every call, and the repository is only fetched at this
    // point.
    return newInstance(invoiceRepoProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<InvoiceRepository> invoiceRepoProvider) {
    return new SettingsViewModel_Factory(invoiceRepoProvider);
  }

  public static SettingsViewModel newInstance(InvoiceRepository invoiceRepo) {
    return new SettingsViewModel(invoiceRepo);
  }
}
