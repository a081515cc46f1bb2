/*
 * Gives UrlInterceptor the base API URL of the portal selected in AppWidgetPrefs, looked up by
 * portal id in Urls.API_URLS.
 */
package ru.dalnomex.network;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.retrofit.UrlInterceptor;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.storage.AppWidgetPrefs;

@PerApp
public class AppWidgetUrlInterceptorAdapter implements UrlInterceptor.Adapter {

  private AppWidgetPrefs widgetPrefs;

  @Inject
  public AppWidgetUrlInterceptorAdapter(AppWidgetPrefs widgetPrefs) {
    this.widgetPrefs = widgetPrefs;
  }

  @Override
  public String getUrl() {
    // Read on each call, so a new selection changes the URL of the next request.
    int id = widgetPrefs.getSelectedPortal().getId();
    return Urls.API_URLS[id];
  }
}
