/*
 * Creates PostManager instances for Dagger from Providers of PostDAO, PostApi, UserPrefs and
 * StatePrefs, which are passed to the constructor in that order.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;

public final class PostManager_Factory implements Factory<PostManager> {
  private final Provider<PostDAO> postDAOProvider;

  private final Provider<PostApi> postApiProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<StatePrefs> statePrefsProvider;

  public PostManager_Factory(
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<StatePrefs> statePrefsProvider) {  
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.statePrefsProvider = statePrefsProvider;
  }

  @Override
  public PostManager get() {  
    // Each call constructs a new PostManager, and its constructor immediately subscribes to that
    // instance's own selectedPost subject; the factory itself keeps no instance.
    return new PostManager(postDAOProvider.get(), postApiProvider.get(), userPrefsProvider.get(), statePrefsProvider.get());
  }

  public static Factory<PostManager> create(
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<StatePrefs> statePrefsProvider) {  
    // Static shortcut that wraps the four Providers in a new factory.
    return new PostManager_Factory(postDAOProvider, postApiProvider, userPrefsProvider, statePrefsProvider);
  }
}
