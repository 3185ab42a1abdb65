package com.melvidex.everyenjoy.library.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    /**
     * add cookie
     */
    void add(HttpUrl uri, List<Cookie> cookie);

    /**
     * get Cookie for http
     */
    List<Cookie> get(HttpUrl uri);

    /**
     * get all cookie
     */
    List<Cookie> getCookies();

    /**
     * remove cookie for http
     */
    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
