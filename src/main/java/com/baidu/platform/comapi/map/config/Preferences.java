/*
 * Wraps one private SharedPreferences file behind typed get and put methods; instances come only
 * from build.
 */
package com.baidu.platform.comapi.map.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: one SharedPreferences file, written at once.
 */
public class Preferences {
    private static final String NAME = "map_preferences";
    private final SharedPreferences sp;

    private Preferences(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * Returns null without a context.
     */
    public static Preferences build(Context context) {
        if (context == null) {
            return null;
        }
        // Every instance with a context reads and writes the same file, named by NAME.
        return new Preferences(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean putString(String key, String value) {
        // Each put opens its own editor and commits at once. The write finishes before returning,
        // and the result tells whether it was stored; writes are never batched.
        return sp.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public boolean putBoolean(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean putInt(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }
}
