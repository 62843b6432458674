/*
 * Builds SecurityViewModel instances for Dagger from a Context provider and a SecurityPreferences
 * provider. get resolves both on each call and hands them to newInstance, which calls the view
 * model constructor with the context first and the preferences second. create wraps the two
 * providers in a new factory.
 */
package com.elretro.ui.security;

import android.content.Context;

import com.elretro.data.preferences.SecurityPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityViewModel_Factory implements Factory<SecurityViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SecurityPreferences> prefsProvider;

  public SecurityViewModel_Factory(Provider<Context> contextProvider,
      Provider<SecurityPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SecurityViewModel get() {
    return newInstance(contextProvider.get(), prefsProvider.get());
  }

  public static SecurityViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SecurityPreferences> prefsProvider) {
    return new SecurityViewModel_Factory(contextProvider, prefsProvider);
  }

  public static SecurityViewModel newInstance(Context context, SecurityPreferences prefs) {
    return new SecurityViewModel(context, prefs);
  }
}
