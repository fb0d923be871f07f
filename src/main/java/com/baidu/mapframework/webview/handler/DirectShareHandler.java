/*
 * Turns a page's share request into a plain-text ACTION_SEND intent and starts it from the web
 * view's activity. It answers OK when an app took the intent and FAILED when none could.
 * handleMessage builds the intent with shareIntent, pins it to the requested package, then hands
 * it to share. SelectShareHandler reuses both static helpers but wraps the intent in a chooser
 * instead.
 */
package com.baidu.mapframework.webview.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.baidu.mapframework.webview.MapWebView;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import org.json.JSONObject;

/**
 * "directShare": {"title", "content", "url", "package"} shares the text straight to the app of
 * the package (any app that takes it when none is named). Title and url default to the page's.
 */
public class DirectShareHandler implements IWebSDKMessageHandler {

    private final MapWebView webView;

    public DirectShareHandler(MapWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        Intent intent = shareIntent(webView, message.param);
        // The null fallback leaves the package unset when the key is absent, so any matching app
        // may receive it; a named package that nothing matches ends in ActivityNotFoundException
        // and so FAILED.
        intent.setPackage(message.param.optString("package", null));
        share(webView, intent, callback);
    }

    static Intent shareIntent(MapWebView webView, JSONObject param) {
        String url = param.optString("url", webView.getUrl());
        String content = param.optString("content");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, param.optString("title", webView.getTitle()));
        // With content "Hi" and url u the text is "Hi u". With no content, optString gives "" and
        // trim drops the leading space, leaving just u. When both the key and the page url are
        // missing, only the content is sent.
        intent.putExtra(Intent.EXTRA_TEXT, url == null ? content : (content + " " + url).trim());
        return intent;
    }

    static void share(MapWebView webView, Intent intent, WebSDKMessage.MessageCallback callback) {
        Activity activity = webView.getCoreWebViewClient().getActivity();
        try {
            activity.startActivity(intent);
            // OK means only that an activity was started, not that the user finished sharing.
            callback.onResponse(Results.of(Results.OK));
        } catch (ActivityNotFoundException e) {
            callback.onResponse(Results.of(Results.FAILED));
        }
    }
}
