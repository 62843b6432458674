/*
 * Registers SecurityViewModel in two Dagger map multibindings under a lazy class key. KeyModule
 * supplies a constant true marker, and BindsModule binds the injected SecurityViewModel as a
 * ViewModel under that same key.
 */
package com.elretro.ui.security;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SecurityViewModel_HiltModules {
  /**
   * The private constructor means this type only groups the nested modules.
   */
  private SecurityViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SecurityViewModel.class)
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
    @LazyClassKey(SecurityViewModel.class)
    public abstract ViewModel binds(SecurityViewModel vm);
  }
}
