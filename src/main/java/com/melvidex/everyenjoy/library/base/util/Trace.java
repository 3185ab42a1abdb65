/*
 * Debug logging to Logcat under the fixed tag "Trace".
 */
package com.melvidex.everyenjoy.library.base.util;

import android.util.Log;

public class Trace {
    private static final String TAG = "Trace";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
