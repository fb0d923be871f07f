/*
 * Every navigation URL goes through ComWebView.analyzeProtocol, and its result decides whether
 * WebView loads the URL itself.
 */
package com.baidu.mapframework.component.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the page's message and open-API URLs to the component web view, and loads the web SDK
 * into each finished page.
 */
class ComWebViewClient extends WebViewClient {

    private final ComWebView comWebView;

    ComWebViewClient(ComWebView comWebView) {
        this.comWebView = comWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops WebView from loading the URL.
        return comWebView.analyzeProtocol(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs after every finished load, so each page reached by navigation gets the SDK
        // again.
        comWebView.loadWebSDK();
    }
}
