/*
 * Application entry point whose onCreate starts crash reporting, analytics, the Dagger component,
 * a preference migration, image loading, default fonts, app shortcuts, Realm, a Timber tree and
 * the Facebook SDK. Crash reporting is set up first, so later steps can report through it. The
 * component must be built before the preference migration, the app manager and the shortcuts step,
 * because all three are taken from it. Other code reaches the graph through appComponent(), and
 * reloadAppComponent() swaps in a freshly built one.
 */
package ru.dalnomex;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yandex.metrica.YandexMetrica;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import ru.dornevia.cp_android_utils.crashlytics.CrashlyticsLogger;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.di.AppModule;
import ru.dalnomex.di.DaggerAppComponent;
import ru.dalnomex.logger.Logger;
import ru.dalnomex.logger.appender.LogCatAppender;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.PreferencesMigration;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Base {@link android.app.Application} class
 */
public class HabrApp extends MultiDexApplication {
    /**
     * Dagger graph for the process; null until onCreate builds it, and replaced as a whole by
     * reloadAppComponent.
     */
    private AppComponent appComponent;

    /**
     * Called from {@link #onCreate()}
     */
    private void initCrashlytics(){
        // Debuggable follows BuildConfig.DEBUG, which is false in this release build.
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(BuildConfig.DEBUG)
                .build());

        // Every adapter method checks Fabric.isInitialized first, so calls that reach
        // CrashlyticsLogger while Fabric is not running are dropped instead of being passed to
        // Crashlytics.
        CrashlyticsLogger.init(new CrashlyticsLogger.CrashlyticsAdapter() {
            @Override
            public void setString(String key, String value) {
                if(Fabric.isInitialized()) {
                    Crashlytics.setString(key, value);
                }
            }

            @Override
            public void logMessage(String message) {
                if(Fabric.isInitialized()) {
                    Crashlytics.log(message);
                }
            }

            @Override
            public void logException(Throwable throwable) {
                if(Fabric.isInitialized()) {
                    Crashlytics.logException(throwable);
                }
            }

            @Override
            public void setUserName(String userName) {
                if(Fabric.isInitialized()) {
                    Crashlytics.setUserName(userName);
                }
            }
        });

        //send device logs if Fabric is initialized
        if(Fabric.isInitialized()){
            CrashlyticsLogger.logDeviceParams();
        }
    }

    private void initFacebookSDK() {
        // The callback runs once the SDK finishes initializing, and only then registers the app
        // activation event.
        FacebookSdk.sdkInitialize(getApplicationContext(), () -> AppEventsLogger.activateApp(HabrApp.this));
    }

    /**
     * Called from {@link #onCreate()}
     */
    private void initDb(){
        Realm.init(this);
    }

    /**
     * Called from {@link #onCreate()}
     */
    private void initTimber(){
        // Forwards only logs that carry a throwable: ERROR sends the throwable as an exception,
        // WARN sends just its message when that is non-empty, and VERBOSE, DEBUG, INFO or
        // throwable-free logs go nowhere. For example, Timber.w(e, "load failed") where e's
        // message is "timeout" records only "timeout".
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if(priority == Log.VERBOSE || priority == Log.DEBUG) {
                    return;
                }

                if(t != null && Fabric.isInitialized()) {
                    if(priority == Log.ERROR) {
                        CrashlyticsLogger.logException(t);
                    }else if (priority == Log.WARN){
                        if(!Strings.isEmpty(t.getMessage())){
                            CrashlyticsLogger.logMessage(t.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Called from {@link #onCreate()}
     */
    private void migratePreferences(){
        // Reads both stores from appComponent, so initAppComponent must have run first.
        StatePrefs statePrefs = appComponent.getStatePrefs();
        UserPrefs userPrefs = appComponent.getUserPrefs();

        new PreferencesMigration(statePrefs, userPrefs, this).migrate();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initCrashlytics();

        YandexMetrica.activate(getApplicationContext(), "YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this);

        initAppComponent();
        migratePreferences();
        appComponent.getAppManager().init(this);

        Logger.registerAppender(new LogCatAppender());

        // Caps the memory cache at 3 * 1024 * 1024 = 3,145,728 bytes and the disk cache at
        // 10,485,760 bytes or 100 files.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(3 * 1024 * 1024))
                .memoryCacheSize(3 * 1024 * 1024)
                .diskCacheSize(10 * 1024 * 1024)
                .diskCacheFileCount(100)
                .build();

        ImageLoader.getInstance().init(imageLoaderConfig);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        appComponent.getAppShortcutsManager().updateAppShortcuts();

        if (BuildConfig.DEBUG) {
            Stetho.initializeWithDefaults(this);
        }

        initDb();
        initTimber();
        initFacebookSDK();
    }

    public AppComponent appComponent(){
        return appComponent;
    }

    /**
     * Builds a new graph and replaces the field; objects already taken from the old component keep
     * their old instances, while scoped objects come out new from the new graph.
     */
    public void reloadAppComponent(){
        initAppComponent();
    }

    private void initAppComponent(){
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }
}
