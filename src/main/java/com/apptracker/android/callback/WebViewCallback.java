/*
 * Lets a caller drive WebView handling through one implementer. It covers attaching, detaching,
 * clearing or releasing a view, loading content from a URL or from raw data, switching JavaScript
 * or the view itself on and off, and preparing a context. It also reports whether loading is under
 * way and whether things are ready.
 */
package com.apptracker.android.callback;

import android.content.Context;
import android.webkit.WebView;

public interface WebViewCallback {
    void attachWebView(WebView webView);

    void clearWebView(WebView webView);

    void detachWebView(WebView webView);

    boolean isLoading();

    boolean isReady();

    void loadPage(WebView webView, String data);

    void loadUrl(WebView webView, String url);

    void releaseWebView(WebView webView);

    void reset();

    void setJavascriptEnabled(WebView webView, boolean enabled);

    void setWebViewEnabled(WebView webView, boolean enabled);

    void setupWebContext(Context context);

    void setupWebContextWithUrl(Context context, String url);
}
