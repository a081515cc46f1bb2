/*
 * Fills a ProfileFragment's injected fields from Dagger providers. create builds the injector from
 * the two providers, and each injectMembers call asks both providers again. Whether a fragment
 * gets a shared manager or a new one therefore depends on how each provider is bound.
 */
package ru.dalnomex.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.manager.UserManager;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public ProfileFragment_MembersInjector(
      Provider<AuthManager> authManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<AuthManager> authManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new ProfileFragment_MembersInjector(
        authManagerProvider,
        userManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // A null fragment fails here, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // authManager is set before userManager, so if the second provider throws, only the first
    // field is filled.
    instance.authManager = authManagerProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
