/*
 * Pairs a web view with one handler and an optional filter. An outgoing message with a callback
 * gets a "na_" id, stored in callbacks. A posted message without an event is taken as an answer
 * and matched to that id. A posted message with an event goes to the handler, and its answer
 * returns carrying the page's callbackId. Incoming text is moved to the main thread before it is
 * parsed or handled.
 */
package com.baidu.mapframework.webview.core.websdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The message channel between a page and native code. The page calls
 * {@code BMapWebSDK.postMessage(json)}; native messages and answers reach the page through
 * {@code BMapWebSDKBridge.onMessage(json)}.
 */
public class WebSDKController {

    public static final String JS_INTERFACE = "BMapWebSDK";

    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by callbackId; an entry is removed when its answer arrives, and one whose answer never
     * comes stays.
     */
    private final Map<String, WebSDKMessage.MessageCallback> callbacks = new HashMap<>();
    /**
     * Counts up per controller: the first callback gets "na_1", the next "na_2".
     */
    private int nextCallbackId;
    private IWebSDKMessageHandler messageHandler;
    private IWebSDKMessageFilter messageFilter;

    public WebSDKController(WebView webView) {
        this.webView = webView;
    }

    public void setWebSDKMessageHandler(IWebSDKMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setWebSDKMessageFilter(IWebSDKMessageFilter filter) {
        this.messageFilter = filter;
    }

    /**
     * Sends a message to the page; the page's answer goes to the callback.
     */
    public void sendWebSDKMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        // A null message, or one the filter rejects, is dropped silently and its callback is never
        // stored.
        if (message == null || (messageFilter != null && !messageFilter.nativeToJavascriptFilter(message))) {
            return;
        }
        if (callback != null) {
            message.callbackId = "na_" + (++nextCallbackId);
            callbacks.put(message.callbackId, callback);
        }
        notifyPage(message);
    }

    /**
     * Called by the page, on a thread of the web view; the message is handled on the main thread.
     */
    @JavascriptInterface
    public void postMessage(final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Parsing also happens on the main thread; text that is no message gives null,
                // which receive ignores.
                receive(WebSDKMessage.parse(json));
            }
        });
    }

    private void receive(final WebSDKMessage message) {
        if (message == null) {
            return;
        }
        // An empty event marks an answer; a missing or unknown callbackId finds no callback, and
        // the answer is dropped.
        if (TextUtils.isEmpty(message.invokeEvent)) {
            WebSDKMessage.MessageCallback callback = callbacks.remove(message.callbackId);
            if (callback != null) {
                callback.onResponse(message.param);
            }
            return;
        }
        // With no handler, or when the filter rejects the message, the page gets no answer.
        if (messageHandler == null || (messageFilter != null && !messageFilter.javascriptNativeToFilter(message))) {
            return;
        }
        messageHandler.handleMessage(message, new WebSDKMessage.MessageCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // The answer has no event, which is how the page tells it apart from a request.
                WebSDKMessage answer = new WebSDKMessage(null, response);
                answer.callbackId = message.callbackId;
                notifyPage(answer);
            }
        });
    }

    private void notifyPage(WebSDKMessage message) {
        // The message's JSON text becomes the call's argument literal; the guard keeps the script
        // from failing when the page has not set up the bridge.
        final String js = "window.BMapWebSDKBridge&&BMapWebSDKBridge.onMessage(" + message + ");";
        // The web view is used only on the main thread; calls from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            });
        }
    }
}
