/*
 * Extends WebView with an ordered list of intercepters and a WebSDKController. init turns on
 * JavaScript and DOM storage and exposes the controller to the page under
 * WebSDKController.JS_INTERFACE. It also routes every navigation through intercept, where the
 * first intercepter that takes a URL stops the load. init must run once before getWebSDKController
 * is used. Code outside navigation can send a URL through the same chain with
 * getCoreWebViewClient.
 */
package com.baidu.mapframework.webview.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mapframework.webview.core.websdk.WebSDKController;

import java.util.ArrayList;
import java.util.List;

/**
 * A web view with the web SDK message channel and URL intercepters. init() sets both up.
 */
public class CoreWebView extends WebView {

    /**
     * Consulted in insertion order for every URL, so intercepters added after init still count.
     */
    private final List<ICoreWebViewIntercepter> intercepters = new ArrayList<>();

    /**
     * Null until init runs.
     */
    private WebSDKController webSDKController;

    /**
     * Runs a URL through the intercepters; one that none takes is loaded in this view.
     */
    private final ICoreWebViewClient coreWebViewClient = new ICoreWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // Unlike the web view client in init, this path loads the URL itself when no
            // intercepter takes it, so it always reports true.
            if (!intercept(url)) {
                loadUrl(url);
            }
            return true;
        }

        @Override
        public Activity getActivity() {
            // A view's context may not be an activity, for example when it is wrapped; the
            // container activity is used then.
            return getContext() instanceof Activity ? (Activity) getContext() : ICoreWebViewClient.super.getActivity();
        }
    };

    public CoreWebView(Context context) {
        super(context);
    }

    public CoreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CoreWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webSDKController = new WebSDKController(this);
        addJavascriptInterface(webSDKController, WebSDKController.JS_INTERFACE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer platform calls pass a request and older ones pass the plain URL; both give
                // the same answer, and false lets the web view load the page.
                return intercept(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return intercept(url);
            }
        });
    }

    private boolean intercept(String url) {
        for (ICoreWebViewIntercepter intercepter : intercepters) {
            // The first intercepter that takes the URL wins; later ones never see it.
            if (intercepter.intercept(url)) {
                return true;
            }
        }
        // With no intercepters, every URL loads.
        return false;
    }

    public WebSDKController getWebSDKController() {
        return webSDKController;
    }

    public ICoreWebViewClient getCoreWebViewClient() {
        return coreWebViewClient;
    }

    public void addCoreWebViewIntercepter(ICoreWebViewIntercepter intercepter) {
        intercepters.add(intercepter);
    }
}
