/*
 * App-wide preference store whose only behaviour here is naming its backing store; all reads and
 * writes come from BasePrefs.
 */
package ru.dalnomex.storage;

import android.content.Context;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.data.BasePrefs;
import ru.dalnomex.di.retention.PerApp;

@PerApp
public class AppPrefs extends BasePrefs {

    private static final String PREFS_NAME = "habr_app_prefs";

    @Inject
    public AppPrefs(Context context) {
        super(context);
    }

    /**
     * The name selects which preference store BasePrefs opens, so changing it orphans data already
     * saved under the old name.
     */
    @Override
    public String getPrefsName() {
        return PREFS_NAME;
    }
}
