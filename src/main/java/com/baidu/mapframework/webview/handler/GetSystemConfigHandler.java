/*
 * Answers the device facts that AppUtilsApi gives as a JSON string, with "status" and the app's
 * version name and code added to the same object.
 */
package com.baidu.mapframework.webview.handler;

import com.baidu.mapframework.api.AppUtilsApi;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "getSystemInfo" answers the device and app facts (os, sv, channel, resid, cuid) and the app's
 * version name and code.
 */
public class GetSystemConfigHandler implements IWebSDKMessageHandler {

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        AppUtilsApi api = AppUtilsApi.getInstance();
        try {
            // getDeviceInfo must return a JSON object text; anything that does not parse throws
            // JSONException and turns the whole answer into FAILED.
            JSONObject info = new JSONObject(api.getDeviceInfo());
            // Put after parsing, so it replaces any "status" that the device info itself held.
            info.put("status", Results.OK);
            info.put("versionName", api.getAppVersionName());
            info.put("versionCode", api.getAppVersionCode());
            callback.onResponse(info);
        } catch (JSONException e) {
            callback.onResponse(Results.of(Results.FAILED));
        }
    }
}
