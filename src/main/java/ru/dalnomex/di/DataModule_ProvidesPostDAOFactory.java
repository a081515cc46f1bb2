/*
 * Supplies a PostDAO by first resolving AppPrefs from the given provider and then passing it to
 * DataModule.providesPostDAO. Nothing is cached, so every get() asks the prefs provider again and
 * receives a new DAO from the module. A null DAO throws.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.storage.AppPrefs;

public final class DataModule_ProvidesPostDAOFactory implements Factory<PostDAO> {
  private final DataModule module;

  private final Provider<AppPrefs> prefsProvider;

  public DataModule_ProvidesPostDAOFactory(DataModule module, Provider<AppPrefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PostDAO get() {
    return Preconditions.checkNotNull(
        module.providesPostDAO(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostDAO> create(DataModule module, Provider<AppPrefs> prefsProvider) {
    return new DataModule_ProvidesPostDAOFactory(module, prefsProvider);
  }
}
