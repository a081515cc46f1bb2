/*
 * Copies the auth token and the tour-shown flag from older SharedPreferences files into UserPrefs
 * and StatePrefs once, guarded by the migrated flag in StatePrefs. migrate sets that flag even
 * when nothing had to be copied, then drops its references. Each instance therefore serves one
 * call, and a second call throws a NullPointerException.
 */
package ru.dalnomex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;

public class PreferencesMigration {
	private StatePrefs statePrefs;
	private UserPrefs userPrefs;
	private Context context;

	public PreferencesMigration(StatePrefs statePrefs, UserPrefs userPrefs, Context context) {
		this.statePrefs = statePrefs;
		this.userPrefs = userPrefs;
		this.context = context;
	}

	public void migrate() {
		if (!statePrefs.isPreferencesMigrated()) {
			migrateTokens();
			migrateTourData();
		}
		statePrefs.savePreferencesMigration(true);
		statePrefs = null;
		userPrefs = null;
		context = null;
	}

	private void migrateTokens() {
		SharedPreferences authData = context.getSharedPreferences(AuthData.PREFS, Context.MODE_PRIVATE);
		String habrToken = authData.getString(AuthData.AUTH_TOKEN_HABRAHABR, null);

		// A token missing from the old file is saved as null.
		userPrefs.saveToken(habrToken);
	}

	private void migrateTourData() {
		SharedPreferences settingsSharedPreferences = context.getSharedPreferences(SettingsData.PREFS, Context.MODE_PRIVATE);

		boolean hasTourBeenShown = settingsSharedPreferences.getBoolean(SettingsData.TOUR_HAD_BEEN_SHOWN, false);

		statePrefs.saveTourShown(hasTourBeenShown);
	}

	/**
	 * File names and keys of the old store; changing them would stop the existing data from being
	 * found.
	 */
	private class AuthData {
		private static final String PREFS = "auth_prefs";
		private static final String AUTH_TOKEN_HABRAHABR = "pref_token_habrahabr";
	}

	public class SettingsData {
		static final String PREFS = "settings_prefs";
		static final String TOUR_HAD_BEEN_SHOWN = "pref_app_tour_had_been_shown";
	}
}
