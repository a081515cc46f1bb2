/*
 * Produces a new CommentManager on every get() from the CommentApi and CommentDAO that its
 * providers return at that call. create() only stores the providers.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.data.CommentDAO;
import ru.dalnomex.network.CommentApi;

public final class CommentManager_Factory implements Factory<CommentManager> {
  private final Provider<CommentApi> commentApiProvider;
  private final Provider<CommentDAO> commentDAOProvider;

  public CommentManager_Factory(
      Provider<CommentApi> commentApiProvider,
      Provider<CommentDAO> commentDAOProvider) {
    this.commentApiProvider = commentApiProvider;
    this.commentDAOProvider = commentDAOProvider;
  }

  @Override
  public CommentManager get() {  
    // Each call constructs a new manager, so no two get() calls return the same CommentManager.
    return new CommentManager(commentApiProvider.get(), commentDAOProvider.get());
  }

  public static Factory<CommentManager> create(
      Provider<CommentApi> commentApiProvider,
      Provider<CommentDAO> commentDAOProvider) {  
    return new CommentManager_Factory(commentApiProvider, commentDAOProvider);
  }
}
