/*
 * Base for the preference classes: it wraps one SharedPreferences instance with typed getters,
 * each with a fixed or caller-given default. Each setter opens an editor and calls apply().
 * Subclasses must assign preferences in their constructor, since every method here dereferences
 * it.
 */
package com.fenbevia.zhongzhi.preference;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BasePreference {
    // Null until a subclass constructor sets it; the constructor here only stores the context.
    protected SharedPreferences preferences;
    protected Context context;

    public BasePreference(Context context) {
        this.context = context;
    }

    /** 清空所有的键值对 */
    public void clear() {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // reads right after see the change.
        preferences.edit().clear().apply();
    }

    public void editString(String tag, String string) {
        preferences.edit().putString(tag, string).apply();
    }

    public void editBoolean(String tag, boolean boole) {
        preferences.edit().putBoolean(tag, boole).apply();
    }

    public boolean getBoolean(String tag, boolean defaultBool) {
        return preferences.getBoolean(tag, defaultBool);
    }

    public boolean getBoolean(String tag) {
        return preferences.getBoolean(tag, false);
    }

    public String getString(String tag, String defaultStr) {
        return preferences.getString(tag, defaultStr);
    }

    public String getString(String tag) {
        return preferences.getString(tag, "");
    }

    public int getInt(String tag, int defaultInt) {
        return preferences.getInt(tag, defaultInt);
    }
    public int getInt(String tag) {
        return preferences.getInt(tag, 0);
    }
    public void editInt(String tag, int value){
        preferences.edit().putInt(tag, value).apply();
    }

    public void editLong(String tag, long value) {
        preferences.edit().putLong(tag, value).apply();
    }

    public long getLong(String tag) {
        // The other one-argument getters default to 0, false or "", but this one defaults to -1.
        return preferences.getLong(tag, -1);
    }

    public long getLong(String tag, long defaultLong) {
        return preferences.getLong(tag, defaultLong);
    }

    public float getFloat(String tag) {
        return preferences.getFloat(tag, 0f);
    }

    public float getFloat(String tag, float defaultFloat) {
        return preferences.getFloat(tag, defaultFloat);
    }

    public void editFloat(String tag, float value) {
        preferences.edit().putFloat(tag, value).apply();
    }
}
