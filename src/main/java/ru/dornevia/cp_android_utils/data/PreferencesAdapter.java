/*
 * Typed read/write wrapper around one SharedPreferences file. All writes go through a single
 * editor created in the constructor, and each put, remove or clear calls apply, so every change is
 * visible in memory at once and reaches disk asynchronously. Objects are stored as Gson JSON
 * strings under a key, which only works when the instance was created with a Gson.
 */
package ru.dornevia.cp_android_utils.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class PreferencesAdapter {

    public static PreferencesAdapter newInstance(Context context, String prefsName) {
        return new PreferencesAdapter(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
    }

    public static PreferencesAdapter newInstance(Context context, String prefsName, Gson gson) {
        return new PreferencesAdapter(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE), gson);
    }


    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private final Gson gson;

    public PreferencesAdapter(SharedPreferences prefs) {
        this(prefs, null);
    }

    @SuppressLint("CommitPrefEdits")
    public PreferencesAdapter(SharedPreferences prefs, Gson gson) {
        this.prefs = prefs;
        this.editor = prefs.edit();
        this.gson = gson;
    }

    public void put(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void put(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void put(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void putObject(String key, Object object) {
        // Without Gson this throws at once; a null object is written as a null string, which
        // SharedPreferences treats as removing the key.
        if(gson == null) throw new NullPointerException("can not save object without gson. Use newInstance(..., Gson gson");
        if(object != null) {
            String jsonObject = gson.toJson(object);
            if (jsonObject != null) put(key, jsonObject);
        }else{
            put(key, null);
        }
    }

    public void put(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    public int get(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long get(String key, long def) {
        return prefs.getLong(key, def);
    }

    public boolean get(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public float get(String key, float def) {
        return prefs.getFloat(key, def);
    }

    public <T> T getObject(String key, Type type){
        // A missing key or an empty string gives null; any other value is parsed by Gson into the
        // given type.
        String json = this.get(key, "");
        return (json != null && !json.isEmpty()) ? gson.fromJson(json, type) : null;
    }

    public SharedPreferences getWrappedPreferences() {
        return prefs;
    }

    /**
     * Clears every key in this preferences file, not only the ones written through this adapter.
     */
    public void clear() {
        editor.clear().apply();
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }
}
