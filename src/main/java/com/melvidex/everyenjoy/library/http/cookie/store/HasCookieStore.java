/*
 * Implemented by anything that can hand out its CookieStore, so callers can add, read or remove
 * cookies through it.
 */
package com.melvidex.everyenjoy.library.http.cookie.store;

public interface HasCookieStore {
    public CookieStore getCookieStore();
}
