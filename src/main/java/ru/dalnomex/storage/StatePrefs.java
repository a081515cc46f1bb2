/*
 * App lifecycle state: launch and viewed-publication counters, first-launch time, whether the tour
 * was shown, rate-prompt pause values, a saved API version and a migration flag. The counters are
 * plain getters and setters. Any increment is done by the caller reading, adding and saving back,
 * so the read-modify-write order belongs to the caller.
 */
package ru.dalnomex.storage;

import android.content.Context;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.data.BasePrefs;
import ru.dalnomex.di.retention.PerApp;

@PerApp
public class StatePrefs extends BasePrefs {

    private static final String PREFS_NAME = "habr_state_prefs";

    private static final String PREFS_NUMBER_OF_LAUNCHES = "number_of_launches";
    private static final String PREFS_TIME_OF_FIRST_LAUNCH = "time_of_first_launch";
    private static final String PREFS_NUMBER_OF_WATCHED_PUBS = "number_of_watched_pubs";
    private static final String PREFS_TOUR_SHOWN = "tour_shown";
    private static final String PREFS_RATE_PAUSE_TIME = "rate_pause_time";
    private static final String PREFS_RATE_PAUSE_LAUNCHES = "rate_pause_launches";
    private static final String PREFS_API_VERSION = "api_version";
    private static final String PREFS_MIGRATED = "prefs_migrated";

    @Inject
    public StatePrefs(Context context) {
        super(context);
    }

    public void saveNumberOfLaunches(int numberOfLaunches) {
        preferencesAdapter.put(PREFS_NUMBER_OF_LAUNCHES, numberOfLaunches);
    }

    public int getNumberOfLaunches() {
        // 0 before the first save, so a first read-plus-one yields 1.
        return preferencesAdapter.get(PREFS_NUMBER_OF_LAUNCHES, 0);
    }

    public void saveTimeFirstLaunch(long milliseconds) {
        preferencesAdapter.put(PREFS_TIME_OF_FIRST_LAUNCH, milliseconds);
    }

    public long getTimeOfFirstLaunch() {
        // Long.MAX_VALUE when unset, which lets a caller tell a missing first-launch time from any
        // real millisecond timestamp.
        return preferencesAdapter.get(PREFS_TIME_OF_FIRST_LAUNCH, Long.MAX_VALUE);
    }

    public void saveNumberOfWatchedPubs(int numberOfWatchedPubs) {
        preferencesAdapter.put(PREFS_NUMBER_OF_WATCHED_PUBS, numberOfWatchedPubs);
    }

    public int getNumberOfWatchedPubs() {
        return preferencesAdapter.get(PREFS_NUMBER_OF_WATCHED_PUBS, 0);
    }

    public boolean isTourShown() {
        return preferencesAdapter.get(PREFS_TOUR_SHOWN, false);
    }

    public void saveTourShown(boolean shown) {
        preferencesAdapter.put(PREFS_TOUR_SHOWN, shown);
    }

    public void saveRatePauseTime(long milliseconds) {
        preferencesAdapter.put(PREFS_RATE_PAUSE_TIME, milliseconds);
    }

    public long getRatePauseTime() {
        // 0 when nothing has been saved.
        return preferencesAdapter.get(PREFS_RATE_PAUSE_TIME, 0L);
    }

    public void saveRatePauseLaunches(int launches) {
        preferencesAdapter.put(PREFS_RATE_PAUSE_LAUNCHES, launches);
    }

    public int getRatePauseLaunches() {
        // 0 until a value is saved.
        return preferencesAdapter.get(PREFS_RATE_PAUSE_LAUNCHES, 0);
    }

    public void saveApiVersion(float version) {
        preferencesAdapter.put(PREFS_API_VERSION, version);
    }

    public float getApiVersion() {
        // A stored float. It reads 1.0 until saveApiVersion is called.
        return preferencesAdapter.get(PREFS_API_VERSION, 1.0f);
    }

    public void savePreferencesMigration(boolean migrated) {
        preferencesAdapter.put(PREFS_MIGRATED, migrated);
    }

    public boolean isPreferencesMigrated() {
        // false until savePreferencesMigration(true) is stored, so a fresh install reads as not
        // yet migrated.
        return preferencesAdapter.get(PREFS_MIGRATED, false);
    }

    @Override
    public String getPrefsName() {
        return PREFS_NAME;
    }
}
