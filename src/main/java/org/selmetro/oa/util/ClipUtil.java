package org.selmetro.oa.util;

/**
 * Holds the bytes that ClipImageActivity clipped, for its caller to read.
 */
public class ClipUtil {
    private static byte[] clipPhotoByte;

    public static byte[] getClipPhotoByte() {
        return clipPhotoByte;
    }

    public static void setClipPhotoByte(byte[] bytes) {
        clipPhotoByte = bytes;
    }
}
