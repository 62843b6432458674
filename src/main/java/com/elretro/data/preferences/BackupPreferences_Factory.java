/*
 * Supplies BackupPreferences to Dagger: get() asks the stored Context provider for a Context and
 * hands it to newInstance, which calls the constructor, so each get() call yields a new
 * BackupPreferences.
 */
package com.elretro.data.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupPreferences_Factory implements Factory<BackupPreferences> {
  private final Provider<Context> contextProvider;

  public BackupPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BackupPreferences get() {
    // The Context is resolved here, on each call, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static BackupPreferences_Factory create(Provider<Context> contextProvider) {
    return new BackupPreferences_Factory(contextProvider);
  }

  public static BackupPreferences newInstance(Context context) {
    return new BackupPreferences(context);
  }
}
