/*
 * Builds in code, with no layout file, a vertical layout holding a JavaScript-enabled WebView
 * above a row of three buttons. The WebView takes all the height the row leaves, and the buttons
 * step through its history or reload it. A WebViewClient forwards each finished page to the
 * callback set by setLoadWebSuccessCallBack, if there is one.
 */
package com.melvidex.everyenjoy.library.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvidex.everyenjoy.library.base.swipeback.LoadWebSuccessCallBack;

/**
 * 一个 WebView, 下面是后退 / 前进 / 刷新按钮栏; 网页加载完成时通知 LoadWebSuccessCallBack
 */
public class BrowserLayout extends LinearLayout {
    private final WebView mWebView;
    private final LinearLayout mBrowserController;
    private LoadWebSuccessCallBack mLoadWebSuccessCallBack;

    public BrowserLayout(Context context) {
        this(context, null);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Installed in the constructor, before any loadUrl, so the first page's finish is reported
        // too.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mLoadWebSuccessCallBack != null) {
                    mLoadWebSuccessCallBack.onLoadWebCallBack();
                }
            }
        });
        // Height 0 with weight 1 makes the WebView fill whatever the button row does not use; when
        // the row is hidden it gets the whole height.
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mBrowserController = new LinearLayout(context);
        String[] names = {"后退", "前进", "刷新"};
        for (int i = 0; i < names.length; i++) {
            // The loop index is copied to a final local for the listener; 0 goes back, 1 forward,
            // 2 reloads, following the order of names.
            final int action = i;
            Button button = new Button(context);
            button.setText(names[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back and forward do nothing when the history has no page in that direction.
                    if (action == 0 && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else if (action == 1 && mWebView.canGoForward()) {
                        mWebView.goForward();
                    } else if (action == 2) {
                        mWebView.reload();
                    }
                }
            });
            // Width 0 and weight 1 give the three buttons equal thirds of the row.
            mBrowserController.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(mBrowserController, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void hideBrowserController() {
        mBrowserController.setVisibility(GONE);
    }

    public void setLoadWebSuccessCallBack(LoadWebSuccessCallBack callBack) {
        mLoadWebSuccessCallBack = callBack;
    }
}
