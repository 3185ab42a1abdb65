/*
 * Keeps the application Context in a static field from process start, so static helpers can reach
 * it without being handed one; getContext returns null until onCreate has run.
 */
package com.melvidex.everyenjoy.library.base;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用的 Context, 给 PreferenceUtil、ToastUtils 等静态工具用
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
