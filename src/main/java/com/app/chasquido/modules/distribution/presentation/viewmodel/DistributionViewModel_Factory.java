/*
 * Builds DistributionViewModel for Dagger from a distribution repository and the common
 * repository. The constructor stores both providers. Each get() resolves them again and passes the
 * results through newInstance to the view model constructor, so every call yields a new instance.
 */
package com.app.chasquido.modules.distribution.presentation.viewmodel;

import com.app.chasquido.core.domain.repositories.CommonRepository;
import com.app.chasquido.modules.distribution.domain.repository.DistributionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistributionViewModel_Factory implements Factory<DistributionViewModel> {
  private final Provider<DistributionRepository> repositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public DistributionViewModel_Factory(Provider<DistributionRepository> repositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public DistributionViewModel get() {
    // The repository is resolved before the common repository, matching the constructor's
    // parameter order.
    return newInstance(repositoryProvider.get(), commonRepositoryProvider.get());
  }

  public static DistributionViewModel_Factory create(
      Provider<DistributionRepository> repositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new DistributionViewModel_Factory(repositoryProvider, commonRepositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers.
   */
  public static DistributionViewModel newInstance(DistributionRepository repository,
      CommonRepository commonRepository) {
    return new DistributionViewModel(repository, commonRepository);
  }
}
