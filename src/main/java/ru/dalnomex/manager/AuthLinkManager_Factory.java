/*
 * Creates a fresh AuthLinkManager on every get(), reading the prefs and the client id from their
 * providers at call time.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.storage.AppPrefs;

public final class AuthLinkManager_Factory implements Factory<AuthLinkManager> {
  private final Provider<AppPrefs> prefsProvider;
  /**
   * A plain String provider, matched to the client id parameter only by its position as the
   * constructor's second argument.
   */
  private final Provider<String> clientIdProvider;

  public AuthLinkManager_Factory(Provider<AppPrefs> prefsProvider, Provider<String> clientIdProvider) {
    this.prefsProvider = prefsProvider;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public AuthLinkManager get() {  
    return new AuthLinkManager(prefsProvider.get(), clientIdProvider.get());
  }

  public static Factory<AuthLinkManager> create(Provider<AppPrefs> prefsProvider, Provider<String> clientIdProvider) {  
    return new AuthLinkManager_Factory(prefsProvider, clientIdProvider);
  }
}
