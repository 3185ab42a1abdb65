/*
 * Entry point for HTTP calls: static get and post hand out a fresh builder for each request, and
 * every RequestCall runs on the single OkHttpClient held by the eager singleton, so all requests
 * share its connection pool and dispatcher.
 */
package com.melvidex.everyenjoy.library.http;

import com.melvidex.everyenjoy.library.http.builder.GetBuilder;
import com.melvidex.everyenjoy.library.http.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * 请求入口: 所有请求共用一个 OkHttpClient
 */
public class OkHttpUtils {
    private static final OkHttpUtils instance = new OkHttpUtils();
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return instance;
    }

    /**
     * 参数作为表单发送
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 参数拼到地址的查询串里
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
