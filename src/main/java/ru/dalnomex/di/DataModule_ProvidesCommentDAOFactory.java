/*
 * Supplies a CommentDAO by calling DataModule.providesCommentDAO on the wrapped module each time
 * get() runs. It caches nothing and throws if the module returns null; create is a static
 * shorthand for the constructor.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.dalnomex.data.CommentDAO;

public final class DataModule_ProvidesCommentDAOFactory implements Factory<CommentDAO> {
  private final DataModule module;

  public DataModule_ProvidesCommentDAOFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public CommentDAO get() {
    return Preconditions.checkNotNull(
        module.providesCommentDAO(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentDAO> create(DataModule module) {
    return new DataModule_ProvidesCommentDAOFactory(module);
  }
}
