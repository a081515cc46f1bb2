/*
 * Sets TourDialogFragment's statePrefs field from a Provider. Both injectMembers and the static
 * injectStatePrefs call the provider once per injection and assign the field directly.
 */
package ru.dalnomex.ui.fragment.tour;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.storage.StatePrefs;

public final class TourDialogFragment_MembersInjector implements MembersInjector<TourDialogFragment> {
  private final Provider<StatePrefs> statePrefsProvider;

  public TourDialogFragment_MembersInjector(Provider<StatePrefs> statePrefsProvider) {  
    this.statePrefsProvider = statePrefsProvider;
  }

  public static MembersInjector<TourDialogFragment> create(Provider<StatePrefs> statePrefsProvider) {
      return new TourDialogFragment_MembersInjector(statePrefsProvider);
  }

  @Override
  public void injectMembers(TourDialogFragment instance) {
    // A null instance is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.statePrefs = statePrefsProvider.get();  
  }

  public static void injectStatePrefs(TourDialogFragment instance, Provider<StatePrefs> statePrefsProvider) {
    instance.statePrefs = statePrefsProvider.get();  
  }
}
