/*
 * Sets the workerFactory and tokenManager fields of ChasquidoApp from Dagger providers, reading
 * each provider at injection time and the worker factory first.
 */
package com.app.chasquido;

import androidx.hilt.work.HiltWorkerFactory;

import com.app.chasquido.core.data.network.session.TokenManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChasquidoApp_MembersInjector implements MembersInjector<ChasquidoApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public ChasquidoApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  /**
   * Static factory used by a component, equivalent to calling the constructor.
   */
  public static MembersInjector<ChasquidoApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new ChasquidoApp_MembersInjector(workerFactoryProvider, tokenManagerProvider);
  }

  @Override
  public void injectMembers(ChasquidoApp instance) {
    // get() runs on every injectMembers call, so each injection receives whatever instance the
    // provider's binding yields at that moment.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectTokenManager(instance, tokenManagerProvider.get());
  }

  /**
   * Static setters let a component assign a single field directly, so these fields must be visible
   * within this package.
   */
  public static void injectWorkerFactory(ChasquidoApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectTokenManager(ChasquidoApp instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }
}
