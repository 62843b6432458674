/*
 * Supplies BackupViewModel to Dagger from three held providers: a Context, BackupPreferences and a
 * BackupManager. Each get() resolves all three, in that order, and passes them to newInstance,
 * which builds a new view model. create() and the constructor only store the providers.
 */
package com.elretro.ui.backup;

import android.content.Context;

import com.elretro.core.backup.BackupManager;
import com.elretro.data.preferences.BackupPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupViewModel_Factory implements Factory<BackupViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BackupPreferences> prefsProvider;

  private final Provider<BackupManager> managerProvider;

  public BackupViewModel_Factory(Provider<Context> contextProvider,
      Provider<BackupPreferences> prefsProvider, Provider<BackupManager> managerProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public BackupViewModel get() {
    // No provider is resolved before this call, so a failure in any dependency shows up only when
    // the view model is requested.
    return newInstance(contextProvider.get(), prefsProvider.get(), managerProvider.get());
  }

  public static BackupViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BackupPreferences> prefsProvider, Provider<BackupManager> managerProvider) {
    return new BackupViewModel_Factory(contextProvider, prefsProvider, managerProvider);
  }

  public static BackupViewModel newInstance(Context context, BackupPreferences prefs,
      BackupManager manager) {
    return new BackupViewModel(context, prefs, manager);
  }
}
