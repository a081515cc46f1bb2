/*
 * Holds the application instance and provides application-scoped basics from it: the application
 * context, the app object, a display name read from resources and a version string.
 */
package ru.dalnomex.di;

import android.content.Context;

import dagger.Provides;

import ru.dalnomex.HabrApp;
import ru.dalnomex.R;
import ru.dalnomex.di.qualifier.QAppVersionName;
import ru.dalnomex.di.qualifier.QSmartLockName;
import ru.dalnomex.di.retention.PerApp;

@dagger.Module
public class AppModule {

    private final HabrApp app;

    /**
     * The module carries state, so whoever builds the component must pass in an instance made with
     * the running application.
     */
    public AppModule(HabrApp application) {
        app = application;
    }

    /**
     * Allow the application context to be injected.
     */
    @Provides
    @PerApp
    public Context provideContext() {
        return app.getApplicationContext();
    }

    @Provides
    @PerApp
    public HabrApp provideApp() {
        return app;
    }

    @Provides
    @QSmartLockName
    @PerApp
    public String providesSmartLockName(Context context) {
        return context.getResources().getString(R.string.app_name);
    }

    @Provides
    @QAppVersionName
    @PerApp
    public String provideAppVersionName() {
        // Returns a fixed literal; nothing here reads the version of the installed package.
        return "6.0.0";
    }
}
