/*
 * Process-wide stack of live Activities; every method synchronizes on the one instance, so calls
 * from any thread see a consistent stack.
 */
package com.melvidex.everyenjoy.library.base.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开着的 Activity 栈, 最后加入的在栈顶
 */
public class BaseAppManager {
    private static final BaseAppManager instance = new BaseAppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static BaseAppManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.push(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes the first matching entry wherever it sits, not just the top.
        activities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * 关闭所有 Activity 并清空栈
     */
    public synchronized void clear() {
        // Pops the top first, so Activities are finished newest to oldest; finish only asks each
        // one to close.
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }
}
