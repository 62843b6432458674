/*
 * Registers StartupViewModel in two Dagger map multibindings keyed by its class. KeyModule adds a
 * true marker, and BindsModule maps the same key to the instance typed as ViewModel.
 */
package com.elretro.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StartupViewModel_HiltModules {
  /**
   * Holder only; the private constructor keeps it from being instantiated.
   */
  private StartupViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StartupViewModel.class)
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
    @LazyClassKey(StartupViewModel.class)
    public abstract ViewModel binds(StartupViewModel vm);
  }
}
