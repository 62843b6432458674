/*
 * Registers BackupViewModel in two Dagger map multibindings under its class key. KeyModule
 * contributes a boolean true marker, and BindsModule binds the BackupViewModel instance into the
 * map of ViewModel values.
 */
package com.elretro.ui.backup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BackupViewModel_HiltModules {
  private BackupViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BackupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BackupViewModel.class)
    public abstract ViewModel binds(BackupViewModel vm);
  }
}
