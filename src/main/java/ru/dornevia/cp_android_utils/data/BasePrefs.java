/*
 * Base for named preference stores: subclasses supply the file name and get a PreferencesAdapter
 * on it, with Gson when objects must be stored.
 */
package ru.dornevia.cp_android_utils.data;

import android.content.Context;

import com.google.gson.Gson;

public abstract class BasePrefs {

    protected final PreferencesAdapter preferencesAdapter;

    public abstract String getPrefsName();

    /**
     * getPrefsName runs inside this constructor, before subclass fields are initialized, so it
     * must return a value that needs none of them.
     */
    public BasePrefs(Context context) {
        preferencesAdapter = PreferencesAdapter.newInstance(context, getPrefsName());
    }

    public BasePrefs(Context context, Gson gson) {
        preferencesAdapter = PreferencesAdapter.newInstance(context, getPrefsName(), gson);
    }

    public PreferencesAdapter getPreferencesAdapter() {
        return preferencesAdapter;
    }
}
