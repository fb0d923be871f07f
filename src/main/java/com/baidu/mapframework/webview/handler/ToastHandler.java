/*
 * Shows the page's text as an Android toast, long or short as asked, refusing empty text.
 */
package com.baidu.mapframework.webview.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

/**
 * "toast": {"text", "duration" (1 long, else short)} shows the text.
 */
public class ToastHandler implements IWebSDKMessageHandler {

    /**
     * Context the toast is shown with, given by whoever creates the handler.
     */
    private final Context context;

    public ToastHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        String text = message.param.optString("text");
        if (TextUtils.isEmpty(text)) {
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        // optInt gives 0 for an absent or non-numeric duration, so only exactly 1 shows the toast
        // long.
        Toast.makeText(context, text, message.param.optInt("duration") == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        callback.onResponse(Results.of(Results.OK));
    }
}
