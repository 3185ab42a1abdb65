/*
 * Shows a short toast using the application Context; call it from the main thread.
 */
package com.melvidex.everyenjoy.library.base.util;

import android.widget.Toast;

import com.melvidex.everyenjoy.library.base.MyApplication;

public class ToastUtils {

    public static void showToastShort(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
