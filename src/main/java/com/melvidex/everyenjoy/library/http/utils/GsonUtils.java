/*
 * Thin wrappers over one shared Gson instance that turn objects into JSON and back.
 */
package com.melvidex.everyenjoy.library.http.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String gsonString(Object object) {
        // A null object gives the string "null".
        return gson.toJson(object);
    }

    /**
     * json 为 null、空串或解析不了时返回 null
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
