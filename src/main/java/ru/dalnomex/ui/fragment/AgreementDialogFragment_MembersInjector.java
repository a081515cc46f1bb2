/*
 * Fills the three @Inject fields of an AgreementDialogFragment from Dagger providers. The
 * constructor and create only store the providers; nothing is fetched until injectMembers. Each
 * injectMembers call invokes get() on every provider, so whether the fragment receives a new
 * instance or a shared one depends on that provider's scope. The fragment's injected fields have
 * no access modifier, which is why this class lives in the same package.
 */
package ru.dalnomex.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.AgreementManager;
import ru.dalnomex.manager.AuthManager;

public final class AgreementDialogFragment_MembersInjector implements MembersInjector<AgreementDialogFragment> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<AgreementManager> agreementManagerProvider;

  public AgreementDialogFragment_MembersInjector(
      Provider<AuthManager> authManagerProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<AgreementManager> agreementManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.agreementManagerProvider = agreementManagerProvider;
  }

  public static MembersInjector<AgreementDialogFragment> create(
      Provider<AuthManager> authManagerProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<AgreementManager> agreementManagerProvider) {
    return new AgreementDialogFragment_MembersInjector(
        authManagerProvider,
        habrAnalyticsProvider,
        agreementManagerProvider);
  }

  @Override
  public void injectMembers(AgreementDialogFragment instance) {
    // A null fragment is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in declaration order; if a provider's get() throws, the fields after it stay unset.
    instance.authManager = authManagerProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    instance.agreementManager = agreementManagerProvider.get();
  }
}
