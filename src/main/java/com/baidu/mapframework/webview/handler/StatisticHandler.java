/*
 * Forwards a page's tag and optional arguments to the control log, refusing a message that has no
 * tag.
 */
package com.baidu.mapframework.webview.handler;

import android.text.TextUtils;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

/**
 * "statistic": {"tag", "args": {...}} adds the control log.
 */
public class StatisticHandler implements IWebSDKMessageHandler {

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        String tag = message.param.optString("tag");
        // An absent or empty tag gives FAILED and nothing is logged.
        if (TextUtils.isEmpty(tag)) {
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        // args is null when absent or not an object, and is passed on as it is.
        ControlLogStatistics.getInstance().addLogWithArgs(tag, message.param.optJSONObject("args"));
        callback.onResponse(Results.of(Results.OK));
    }
}
