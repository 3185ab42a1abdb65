/*
 * Reads and writes booleans and ints in the default SharedPreferences, obtained through
 * MyApplication's Context, so it works only after that Application's onCreate.
 */
package com.melvidex.everyenjoy.library.base.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvidex.everyenjoy.library.base.MyApplication;

/**
 * 应用的默认 SharedPreferences; 没存过的键读出 false / 0
 */
public class PreferenceUtil {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    public static void write(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void write(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static boolean readBoolean(String key) {
        // Reading here a key that was stored as an int throws ClassCastException, as
        // SharedPreferences does for mismatched types.
        return preferences().getBoolean(key, false);
    }

    public static int readInt(String key) {
        return preferences().getInt(key, 0);
    }
}
