/*
 * Registers TokenExpirationHandler with Hilt's ViewModel lookup: BindsModule puts it into the
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to the key
 * set.
 */
package com.app.chasquido.core.data.network.session;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TokenExpirationHandler_HiltModules {
  private TokenExpirationHandler_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.core.data.network.session.TokenExpirationHandler")
    public abstract ViewModel binds(TokenExpirationHandler vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must equal the StringKey on binds, so that the key set and the map entry refer
      // to the same class.
      return "com.app.chasquido.core.data.network.session.TokenExpirationHandler";
    }
  }
}
