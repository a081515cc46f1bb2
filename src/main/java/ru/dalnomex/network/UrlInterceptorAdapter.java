/*
 * Gives UrlInterceptor the base API URL, taken from the portal stored in AppPrefs unless
 * OverridePortal holds one.
 */
package ru.dalnomex.network;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.retrofit.UrlInterceptor;
import ru.dalnomex.Portal;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.storage.AppPrefs;

@PerApp
public class UrlInterceptorAdapter implements UrlInterceptor.Adapter {
  private AppPrefs appPrefs;
  private OverridePortal overridePortal;

  @Inject
  public UrlInterceptorAdapter(AppPrefs appPrefs, OverridePortal overridePortal) {
    this.appPrefs = appPrefs;
    this.overridePortal = overridePortal;
  }

  @Override
  public String getUrl() {
    Portal portal = appPrefs.getPortal();

    // Подменённый портал важнее выбранного
    if (overridePortal.isOverride()) {
      portal = overridePortal.getPortal();
    }

    // If AppPrefs returns portal A and OverridePortal holds B, the URL is API_URLS[B.getId()];
    // setting the override back to null restores A.
    int id = portal.getId();
    return Urls.API_URLS[id];
  }

}
