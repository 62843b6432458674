/*
 * Builds QuoteListViewModel instances for Dagger from a single QuoteRepository provider. get
 * resolves the repository on every call and passes it to newInstance, which is the only caller of
 * the view model constructor, and create wraps the provider in a new factory.
 */
package com.elretro.ui.quotes;

import com.elretro.data.repository.QuoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuoteListViewModel_Factory implements Factory<QuoteListViewModel> {
  private final Provider<QuoteRepository> repoProvider;

  public QuoteListViewModel_Factory(Provider<QuoteRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public QuoteListViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static QuoteListViewModel_Factory create(Provider<QuoteRepository> repoProvider) {
    return new QuoteListViewModel_Factory(repoProvider);
  }

  public static QuoteListViewModel newInstance(QuoteRepository repo) {
    return new QuoteListViewModel(repo);
  }
}
