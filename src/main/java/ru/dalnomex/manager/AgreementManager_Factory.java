/*
 * Creates a new AgreementManager on every get() from the UserApi its provider returns at that
 * moment. create() only stores the provider and builds nothing.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.network.UserApi;

public final class AgreementManager_Factory implements Factory<AgreementManager> {
  private final Provider<UserApi> userApiProvider;

  public AgreementManager_Factory(Provider<UserApi> userApiProvider) {
    this.userApiProvider = userApiProvider;
  }

  @Override
  public AgreementManager get() {  
    return new AgreementManager(userApiProvider.get());
  }

  public static Factory<AgreementManager> create(Provider<UserApi> userApiProvider) {  
    return new AgreementManager_Factory(userApiProvider);
  }
}
