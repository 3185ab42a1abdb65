/*
 * Callback interface whose single method receives a list of path names.
 */
package com.melvidex.everyenjoy.library.util;

import java.util.List;

public interface OnCompressListener {
    void onCompress(List<String> pathNames);
}
