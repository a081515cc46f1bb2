/*
 * Assigns PollsFragment's three injected fields from their Providers. injectMembers sets all three
 * in one call, and each static inject method sets a single field on the instance it is given. The
 * fields are package-private, so this class in the same package can assign them directly.
 */
package ru.dalnomex.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.manager.PollManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.utils.error.ErrorHandler;

public final class PollsFragment_MembersInjector implements MembersInjector<PollsFragment> {
  private final Provider<PostManager> postManagerProvider;

  private final Provider<PollManager> pollManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PollsFragment_MembersInjector(
      Provider<PostManager> postManagerProvider,
      Provider<PollManager> pollManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.postManagerProvider = postManagerProvider;
    this.pollManagerProvider = pollManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<PollsFragment> create(
      Provider<PostManager> postManagerProvider,
      Provider<PollManager> pollManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PollsFragment_MembersInjector(
        postManagerProvider, pollManagerProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(PollsFragment instance) {
    // Rejects a null fragment with NullPointerException before any Provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, each from a fresh Provider.get() call, so whether
    // instances are shared depends on the Provider.
    instance.postManager = postManagerProvider.get();
    instance.pollManager = pollManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
  }

  public static void injectPostManager(
      PollsFragment instance, Provider<PostManager> postManagerProvider) {
    instance.postManager = postManagerProvider.get();
  }

  public static void injectPollManager(
      PollsFragment instance, Provider<PollManager> pollManagerProvider) {
    instance.pollManager = pollManagerProvider.get();
  }

  public static void injectErrorHandler(
      PollsFragment instance, Provider<ErrorHandler> errorHandlerProvider) {
    instance.errorHandler = errorHandlerProvider.get();
  }
}
