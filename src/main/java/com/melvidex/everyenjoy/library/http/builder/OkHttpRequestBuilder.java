/*
 * Fluent base of the request builders; the self-typed parameter lets url and the param methods
 * return the subclass, so build stays reachable at the end of a chain.
 */
package com.melvidex.everyenjoy.library.http.builder;

import com.melvidex.everyenjoy.library.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T params(Map<String, String> params) {
        // Keeps the caller's map itself, so later addParams calls add into that map.
        this.params = params;
        return self();
    }

    public T addParams(String key, String val) {
        if (params == null) {
            // LinkedHashMap keeps insertion order, so parameters appear in the query or form in
            // the order they were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
