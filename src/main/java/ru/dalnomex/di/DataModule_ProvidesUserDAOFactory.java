/*
 * Supplies a UserDAO by calling DataModule.providesUserDAO on every get(), which constructs a new
 * UserDAOImpl each time. A null result throws, and create is a shorthand for the constructor.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.dalnomex.data.UserDAO;

public final class DataModule_ProvidesUserDAOFactory implements Factory<UserDAO> {
  private final DataModule module;

  public DataModule_ProvidesUserDAOFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public UserDAO get() {
    return Preconditions.checkNotNull(
        module.providesUserDAO(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDAO> create(DataModule module) {
    return new DataModule_ProvidesUserDAOFactory(module);
  }
}
