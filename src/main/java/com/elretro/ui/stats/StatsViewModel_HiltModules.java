/*
 * Puts StatsViewModel into Hilt's view model maps under its class key. BindsModule maps it to the
 * ViewModel type, and KeyModule contributes a boolean true under the same key, so the key appears
 * in both maps.
 */
package com.elretro.ui.stats;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StatsViewModel_HiltModules {
  private StatsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StatsViewModel.class)
    public abstract ViewModel binds(StatsViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StatsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
