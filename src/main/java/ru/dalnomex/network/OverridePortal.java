package ru.dalnomex.network;

import javax.inject.Inject;

import ru.dalnomex.Portal;
import ru.dalnomex.di.retention.PerApp;

/**
 * Портал, который, если задан, подменяет выбранный при построении URL запроса
 */
@PerApp
public class OverridePortal {
  /**
   * Null means no override is active.
   */
  Portal portal;

  /**
   * Passing null clears the override.
   */
  public void setPortal(Portal portal) {
    this.portal = portal;
  }

  public Portal getPortal() {
    return portal;
  }

  @Inject
  public OverridePortal() {
  }

  public boolean isOverride() {
    return portal != null;
  }
}
