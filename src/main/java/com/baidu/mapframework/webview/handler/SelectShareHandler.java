/*
 * Lets the user pick which app receives the share, using the same intent that DirectShareHandler
 * builds but with no package set.
 */
package com.baidu.mapframework.webview.handler;

import android.content.Intent;

import com.baidu.mapframework.webview.MapWebView;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

/**
 * "selectShare": {"title", "content", "url"} lets the user pick the app to share the text with.
 */
public class SelectShareHandler implements IWebSDKMessageHandler {

    private final MapWebView webView;

    public SelectShareHandler(MapWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        Intent intent = DirectShareHandler.shareIntent(webView, message.param);
        // The chooser is titled with the subject from shareIntent, so with the page's title when
        // none was given; OK means the chooser opened.
        DirectShareHandler.share(webView, Intent.createChooser(intent, intent.getStringExtra(Intent.EXTRA_SUBJECT)), callback);
    }
}
