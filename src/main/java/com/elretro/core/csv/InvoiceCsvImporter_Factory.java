/*
 * Supplies InvoiceCsvImporter instances, each built around the AppDatabase that the stored
 * provider returns on that call. The provider is read in get() rather than in the constructor, so
 * no database is requested until an importer is actually needed. newInstance() skips the provider
 * entirely.
 */
package com.elretro.core.csv;

import com.elretro.data.local.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InvoiceCsvImporter_Factory implements Factory<InvoiceCsvImporter> {
  private final Provider<AppDatabase> dbProvider;

  public InvoiceCsvImporter_Factory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public InvoiceCsvImporter get() {
    return newInstance(dbProvider.get());
  }

  public static InvoiceCsvImporter_Factory create(Provider<AppDatabase> dbProvider) {
    return new InvoiceCsvImporter_Factory(dbProvider);
  }

  public static InvoiceCsvImporter newInstance(AppDatabase db) {
    return new InvoiceCsvImporter(db);
  }
}
