package ru.dalnomex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import ru.dalnomex.HabrApp;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.UserPrefs;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Injects itself through the app's component before its views are made, reports its start and
 * stop to the analytics, and draws its text in Calligraphy's fonts.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject
    AppPrefs appPrefs;
    @Inject
    UserPrefs userPrefs;
    @Inject
    HabrAnalytics habrAnalytics;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inject(getAppComponent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Each subclass with fields of its own injects itself through its own overload.
     */
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    public AppComponent getAppComponent() {
        return ((HabrApp) getApplication()).appComponent();
    }

    public HabrAnalytics getAnalytics() {
        return habrAnalytics;
    }

    @Override
    protected void onStart() {
        super.onStart();
        habrAnalytics.onStart(this);
    }

    @Override
    protected void onStop() {
        habrAnalytics.onStop(this);
        super.onStop();
    }
}
