/*
 * Fills SettingsFragment's three preference fields from Dagger providers. create builds the
 * injector and keeps the providers. Each injectMembers call then asks every provider once and
 * writes the results straight into the fragment's fields, which is why those fields must be
 * reachable from this package and not final.
 */
package ru.dalnomex.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<StatePrefs> statePrefsProvider;

  public SettingsFragment_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<StatePrefs> statePrefsProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.statePrefsProvider = statePrefsProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<StatePrefs> statePrefsProvider) {
    return new SettingsFragment_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        statePrefsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment throws before any provider is asked, so no fragment is left half injected by
    // this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is AppPrefs, UserPrefs, then StatePrefs, so a provider that throws leaves the
    // fields after it unset.
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.statePrefs = statePrefsProvider.get();
  }
}
