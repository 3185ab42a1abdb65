/*
 * Immutable holder for one media-library picture's file path, set once in the constructor.
 */
package com.melvidex.everyenjoy.library.localimage.entity;

/**
 * 媒体库里的一张图片
 */
public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
