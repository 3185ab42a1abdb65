/*
 * Keeps app-wide static state. application holds the instance set in onCreate and is null before
 * that runs. exit clears the shared file list, nulls the strings, clears BaseAppManager and ends
 * the process with System.exit(0).
 */
package org.selmetro.oa;

import com.melvidex.everyenjoy.library.base.MyApplication;
import com.melvidex.everyenjoy.library.base.util.BaseAppManager;

import java.util.List;

import org.selmetro.oa.entity.response.FileListResponse;

public class OAApplication extends MyApplication {
    public static String homeTitle = "";
    public static List<FileListResponse.XinXiBean> files;
    public static String userPhoto = "";
    private static OAApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static OAApplication getInstance() {
        return application;
    }

    public static void exit() {
        if (files != null && files.size() > 0) {
            // Clearing empties the list for any other holder of the same reference, not just this
            // field.
            files.clear();
        }
        files = null;
        homeTitle = null;
        userPhoto = null;
        BaseAppManager.getInstance()
                      .clear();
        System.exit(0);
    }
}
