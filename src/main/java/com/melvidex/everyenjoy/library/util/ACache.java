/*
 * File-backed string cache with expiry. put writes the deadline in milliseconds on the first line,
 * followed by the value. getAsString reads it back and deletes the file once that deadline has
 * passed. Each key maps to a file named by its hashCode, so two keys with equal hash codes share
 * one file.
 */
package com.melvidex.everyenjoy.library.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 应用缓存目录 ACache 下的文件缓存: 每个键一个文件, 第一行是过期时间 (毫秒), 后面是值
 */
public class ACache {
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * 保存 value, saveTime 秒后过期
     */
    public void put(String key, String value, int saveTime) {
        // Seconds become milliseconds in long arithmetic, so large values do not overflow int; for
        // example saveTime 60 gives now + 60000.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(file(key)));
            sink.writeUtf8(deadline + "\n" + value);
            sink.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有或已过期时返回 null (过期的文件同时删掉)
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            BufferedSource source = Okio.buffer(Okio.source(file));
            long deadline = Long.parseLong(source.readUtf8LineStrict());
            String value = source.readUtf8();
            source.close();
            // Expiry is checked after reading, so an expired entry is removed on its first lookup;
            // a deadline equal to the current time already counts as expired.
            if (System.currentTimeMillis() >= deadline) {
                file.delete();
                return null;
            }
            return value;
        } catch (IOException e) {
            return null;
        }
    }

    private File file(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
