/*
 * Called by BrowserLayout each time its WebView reports a finished page.
 */
package com.melvidex.everyenjoy.library.base.swipeback;

/**
 * 网页加载完成的回调
 */
public interface LoadWebSuccessCallBack {
    void onLoadWebCallBack();
}
