/*
 * Opens a local file in another app by looking up its MIME type from the extension and sending a
 * view intent through the application context.
 */
package org.selmetro.oa.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.melvidex.everyenjoy.library.base.util.ToastUtils;

import java.io.File;
import java.util.Locale;

import org.selmetro.oa.OAApplication;

public class IntentUtils {

    /**
     * Opens the file with the app that views its type, found from the file's extension.
     */
    public static void openFile(File file) {
        String name = file.getName();
        // Example: "Report.PDF" gives "pdf"; a name with no dot has lastIndexOf -1, so the whole
        // name is used as the extension.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An unknown extension falls back to any type, so the system can still offer apps.
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        // Needed because the start comes from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            OAApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastShort("没有可以打开该文件的应用");
        }
    }
}
