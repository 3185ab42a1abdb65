/*
 * Static helpers that write picker options into an Intent as extras under fixed string keys, so
 * the screen receiving the Intent has to read them back under exactly the same names.
 */
package com.melvidex.everyenjoy.library.localimage.utils;

import android.content.Intent;

public class PhotoPickerIntent {

    public static void setPhotoCount(Intent intent, int photoCount) {

        intent.putExtra("MAX_COUNT", photoCount);
    }

    public static void setShowCamera(Intent intent, boolean showCamera) {
        intent.putExtra("SHOW_CAMERA", showCamera);
    }

    public static void setShowGif(Intent intent, boolean showGif) {
        intent.putExtra("SHOW_GIF", showGif);
    }

    public static void setColumn(Intent intent, int column) {
        // Unlike the other upper-case keys, this key is lower case, so a reader must ask for
        // "column" exactly.
        intent.putExtra("column", column);
    }
}
