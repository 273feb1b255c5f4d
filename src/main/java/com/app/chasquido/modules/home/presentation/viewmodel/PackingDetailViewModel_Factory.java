/*
 * Creates PackingDetailViewModel for Dagger. It stores a HomeRepository provider, resolves it on
 * each get(), and passes the repository to the constructor through newInstance.
 */
package com.app.chasquido.modules.home.presentation.viewmodel;

import com.app.chasquido.modules.home.domain.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackingDetailViewModel_Factory implements Factory<PackingDetailViewModel> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public PackingDetailViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public PackingDetailViewModel get() {
    // The provider is asked again on every call, so instances share a repository only if that
    // provider is scoped.
    return newInstance(homeRepositoryProvider.get());
  }

  public static PackingDetailViewModel_Factory create(Provider<HomeRepository> homeRepositoryProvider) {
    return new PackingDetailViewModel_Factory(homeRepositoryProvider);
  }

  /**
   * Static path that bypasses the provider, for a caller that already holds a HomeRepository.
   */
  public static PackingDetailViewModel newInstance(HomeRepository homeRepository) {
    return new PackingDetailViewModel(homeRepository);
  }
}
