/*
 * Supplies AuthManager instances. Each get() asks all five providers for their current values and
 * passes them to the constructor in its parameter order.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.network.AuthApi;
import ru.dalnomex.storage.UserPrefs;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<AuthApi> authApiProvider;
  private final Provider<UserPrefs> userPrefsProvider;
  private final Provider<PostManager> postManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  /**
   * A plain String provider, matched only by its position as the constructor's last argument, the
   * client id.
   */
  private final Provider<String> clientIdProvider;

  public AuthManager_Factory(
      Provider<AuthApi> authApiProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<PostManager> postManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<String> clientIdProvider) {
    this.authApiProvider = authApiProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.postManagerProvider = postManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public AuthManager get() {  
    // Each call builds a separate AuthManager, so instances from different get() calls do not
    // share a logout subject.
    return new AuthManager(authApiProvider.get(), userPrefsProvider.get(), postManagerProvider.get(), userManagerProvider.get(), clientIdProvider.get());
  }

  /**
   * Only wraps the providers; no AuthManager or dependency is created until get() is called.
   */
  public static Factory<AuthManager> create(
      Provider<AuthApi> authApiProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<PostManager> postManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<String> clientIdProvider) {  
    return new AuthManager_Factory(authApiProvider, userPrefsProvider, postManagerProvider, userManagerProvider, clientIdProvider);
  }
}
