/*
 * App-scoped holder built by Dagger, whose ActivitiesManager stays null until init is given the
 * Application.
 */
package ru.dalnomex;

import android.app.Application;

import javax.inject.Inject;

import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.utils.ActivitiesManager;

@PerApp
public class TMManager {
    private ActivitiesManager mActivitiesManager;

    @Inject
    public TMManager() {
    }

    void init(Application app) {
        mActivitiesManager = new ActivitiesManager(app);
    }
}
