/*
 * Stateless Dagger factory held in one enum constant; each get() returns a new OverridePortal.
 */
package ru.dalnomex.network;

import dagger.internal.Factory;

public enum OverridePortal_Factory implements Factory<OverridePortal> {
  INSTANCE;

  @Override
  public OverridePortal get() {
    return new OverridePortal();
  }

  public static Factory<OverridePortal> create() {
    return INSTANCE;
  }
}
