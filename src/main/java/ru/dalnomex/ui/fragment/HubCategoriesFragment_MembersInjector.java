/*
 * Fills HubCategoriesFragment's injected fields from two Providers. injectMembers sets both fields
 * at once, while the static inject methods each set one field on a given instance. The fields are
 * package-private, so this class in the same package can assign them directly.
 */
package ru.dalnomex.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.manager.HubManager;
import ru.dalnomex.utils.error.ErrorHandler;

public final class HubCategoriesFragment_MembersInjector
    implements MembersInjector<HubCategoriesFragment> {
  private final Provider<HubManager> hubManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public HubCategoriesFragment_MembersInjector(
      Provider<HubManager> hubManagerProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.hubManagerProvider = hubManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<HubCategoriesFragment> create(
      Provider<HubManager> hubManagerProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new HubCategoriesFragment_MembersInjector(hubManagerProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(HubCategoriesFragment instance) {
    // A null target fails fast with NullPointerException instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the Provider anew, so whether instances are shared depends on how the
    // Provider is scoped.
    instance.hubManager = hubManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
  }

  public static void injectHubManager(
      HubCategoriesFragment instance, Provider<HubManager> hubManagerProvider) {
    instance.hubManager = hubManagerProvider.get();
  }

  public static void injectErrorHandler(
      HubCategoriesFragment instance, Provider<ErrorHandler> errorHandlerProvider) {
    instance.errorHandler = errorHandlerProvider.get();
  }
}
