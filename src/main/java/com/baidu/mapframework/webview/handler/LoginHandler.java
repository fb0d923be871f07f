/*
 * Starts the account sign-in and does its work only when the account manager runs the given
 * Runnable. Inside it, the session is passed to the web side first, the page is then answered with
 * uid and display name, and the optional url is loaded last.
 */
package com.baidu.mapframework.webview.handler;

import android.text.TextUtils;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.webview.core.ICoreWebViewClient;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.platform.comapi.JNIInitializer;

/**
 * "login": {"url"} asks the user to sign in (at once when signed in already), shares the session
 * with web pages, answers the "uid" and "displayName", and goes to the url when one is given.
 */
public class LoginHandler implements IWebSDKMessageHandler {

    private final ICoreWebViewClient client;

    public LoginHandler(ICoreWebViewClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(WebSDKMessage message, final WebSDKMessage.MessageCallback callback) {
        final String url = message.param.optString("url");
        final AccountManager account = AccountManager.getInstance();
        // The page gets no answer from this method itself; its only answer is sent from inside the
        // Runnable.
        account.login("normal_login", new Runnable() {
            @Override
            public void run() {
                // Passing the session first means it is in place before the page hears of success
                // and before the url loads.
                account.webLogin(JNIInitializer.getCachedContext(), account.getBduss());
                callback.onResponse(Results.of(Results.OK, "uid", account.getUid(), "displayName", account.getDisplayName()));
                // optString gives "" for an absent url, so no navigation happens then.
                if (!TextUtils.isEmpty(url)) {
                    // Loading goes through the client's shouldOverrideUrlLoading, so that handling
                    // decides how the url is opened.
                    client.shouldOverrideUrlLoading(url);
                }
            }
        });
    }
}
