/*
 * Asks the app utilities to open the dialer for the number the page gave, refusing an empty
 * number.
 */
package com.baidu.mapframework.webview.handler;

import android.text.TextUtils;

import com.baidu.mapframework.api.AppUtilsApi;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

/**
 * "tel": {"tel"} opens the dialer with the number.
 */
public class TelHandler implements IWebSDKMessageHandler {

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        String tel = message.param.optString("tel");
        // optString gives "" for an absent key, so that is refused too.
        if (TextUtils.isEmpty(tel)) {
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        AppUtilsApi.getInstance().openTel(tel);
        // OK means openTel was called, not that a call was placed.
        callback.onResponse(Results.of(Results.OK));
    }
}
