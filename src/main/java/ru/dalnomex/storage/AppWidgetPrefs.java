/*
 * Keeps the data a home-screen widget shows: the last refresh time and a snapshot of the signed-in
 * user. The snapshot's fields are written and removed together as a group. Every user value is
 * read back as a String, with "" standing for absent. isTimePassedSinceLastUpdate and
 * saveLastUpdateTime work as a pair to decide when a refresh is due.
 */
package ru.dalnomex.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.data.BasePrefs;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.model.User;

@PerApp
public class AppWidgetPrefs extends BasePrefs {

    private static final String PREFS_NAME = "app_widget_prefs";

    /**
     * Holds epoch milliseconds; 0 is read when nothing has been saved.
     */
    private static final String PREFS_LAST_UPDATE_TIME = "prefs_widget_last_update_time";

    private static final String PREFS_USER_NAME = "prefs_widget_habr_user_name";
    private static final String PREFS_USER_KARMA = "prefs_widget_habr_user_karma";
    private static final String PREFS_USER_RATING = "prefs_widget_habr_user_rating";
    private static final String PREFS_USER_PLACE = "prefs_widget_habr_user_place";
    private static final String PREFS_USER_AVATAR = "prefs_widget_habr_user_avatar";

    @Inject
    public AppWidgetPrefs(Context context) {
        super(context);
    }

    public void saveLastUpdateTime(long timeMillis) {
        preferencesAdapter.put(PREFS_LAST_UPDATE_TIME, timeMillis);
    }

    /**
     * Worked example: saved 1,000 with interval 600 gives false at now 1,500 (1,500 < 1,600) and
     * true from 1,600 on. A never-saved time reads as 0, so the method returns true whatever the
     * interval.
     */
    public boolean isTimePassedSinceLastUpdate(long intervalMillis) {
        long savedTimeMillis = preferencesAdapter.get(PREFS_LAST_UPDATE_TIME, 0L);
        long currentTimeMillis = System.currentTimeMillis();

        return currentTimeMillis >= savedTimeMillis + intervalMillis || savedTimeMillis == 0;
    }

    /**
     * Numeric fields are stored through String.valueOf, so score 12 is kept as "12" and the
     * getters return text rather than numbers.
     */
    public void saveUser(@NonNull final User user) {
        preferencesAdapter.put(PREFS_USER_NAME, user.getLogin());
        preferencesAdapter.put(PREFS_USER_AVATAR, user.getNormalizedAvatarUrl());
        preferencesAdapter.put(PREFS_USER_KARMA, String.valueOf(user.getScore()));
        preferencesAdapter.put(PREFS_USER_RATING, String.valueOf(user.getRating()));
        preferencesAdapter.put(PREFS_USER_PLACE, String.valueOf(user.getRatingPosition()));
    }

    /**
     * Clears all five keys written by saveUser; the last update time is left in place.
     */
    public void removeUser() {
        preferencesAdapter.remove(PREFS_USER_NAME);
        preferencesAdapter.remove(PREFS_USER_AVATAR);
        preferencesAdapter.remove(PREFS_USER_KARMA);
        preferencesAdapter.remove(PREFS_USER_RATING);
        preferencesAdapter.remove(PREFS_USER_PLACE);
    }

    /**
     * Depends entirely on the stored login. After removeUser, or before any saveUser, the name
     * reads "" and this returns false.
     */
    public boolean isUserAuthorized() {
        return !getUserName().isEmpty();
    }

    public String getUserName() {
        return preferencesAdapter.get(PREFS_USER_NAME, "");
    }

    public String getUserKarma() {
        return preferencesAdapter.get(PREFS_USER_KARMA, "");
    }

    public String getUserRating() {
        return preferencesAdapter.get(PREFS_USER_RATING, "");
    }

    public String getUserPlace() {
        return preferencesAdapter.get(PREFS_USER_PLACE, "");
    }

    public String getUserAvatar() {
        return preferencesAdapter.get(PREFS_USER_AVATAR, "");
    }

    @Override
    public String getPrefsName() {
        return PREFS_NAME;
    }
}
