/*
 * Root application-wide graph. It combines the app, network, data and feed modules and inherits
 * the activity, fragment and feed injection interfaces, so one instance can inject the
 * application, its screens and its fragments. The getters expose single bindings to components
 * that depend on this one. DaggerFeedFragmentComponent, for example, holds an AppComponent and
 * calls these getters whenever it injects a fragment.
 */
package ru.dalnomex.di;

import android.content.Context;

import dagger.Component;

import ru.dalnomex.HabrApp;
import ru.dalnomex.TMManager;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.appwidget.AppWidgetUserManager;
import ru.dalnomex.data.PostDAO;
import ru.dalnomex.di.qualifier.QWebViewUserAgent;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.AgreementManager;
import ru.dalnomex.manager.HubManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.UpdateWarningManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.network.CommonsApi;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.FlowApi;
import ru.dalnomex.network.HubApi;
import ru.dalnomex.network.UserApi;
import ru.dalnomex.shortcuts.AppShortcutsManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.AppWidgetPrefs;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.error.ErrorHandler;

/**
 * Bindings marked PerApp, such as the context and version name from AppModule, are created once
 * per instance of this component and shared only while that same instance is used.
 */
@PerApp
@Component(modules = {AppModule.class, NetworkModule.class, DataModule.class, FeedModule.class})
public interface AppComponent extends ActivityAppComponent, FragmentAppComponent, FeedComponent {

    /**
     * Exposed for sub-graphs.
     */
    Context getContext();

    void inject(HabrApp application);

    UserPrefs getUserPrefs();

    AppPrefs getAppPrefs();

    StatePrefs getStatePrefs();

    SettingsPrefs getSettingsPrefs();

    AppWidgetPrefs getAppWidgetPrefs();

    FeedApi getFeedApi();

    UserApi getUserApi();

    HubApi getHubApi();

    FlowApi getFlowApi();

    CommonsApi getCommonsApi();

    // DataModule provides PostDAO without a scope, so each call builds a new PostDAOImpl from the
    // current AppPrefs.
    PostDAO getPostSource();

    AgreementManager getAgreementManager();

    UserManager getUserManager();

    VersionManager getVersionManager();

    AppWidgetUserManager getAppWidgetUserManager();

    PostManager getPostManager();

    HubManager getHubManager();

    // The qualifier separates this String from the other String bindings, such as the smart lock
    // name, version name and client id, which carry their own qualifiers.
    @QWebViewUserAgent
    String getWebViewUserAgent();

    TMManager getAppManager();

    UpdateWarningManager getUpdateWarningManager();

    AppShortcutsManager getAppShortcutsManager();

    HabrAnalytics getHabrAnalytics();

    ErrorHandler getErrorHandler();

    AdManager getAdManager();
}
