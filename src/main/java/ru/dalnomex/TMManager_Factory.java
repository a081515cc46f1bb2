/*
 * Dagger factory whose single constant returns a new TMManager on every get call.
 */
package ru.dalnomex;

import dagger.internal.Factory;

public enum TMManager_Factory implements Factory<TMManager> {
  INSTANCE;

  @Override
  public TMManager get() {
    return new TMManager();
  }

  public static Factory<TMManager> create() {
    return INSTANCE;
  }
}
