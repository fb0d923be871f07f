/*
 * Looks up each requested switch name in the cloud switch controller and answers a name-to-boolean
 * map. A missing "switches" array yields FAILED with an empty map, and an unreadable entry yields
 * FAILED without a map.
 */
package com.baidu.mapframework.webview.handler;

import com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol.SwitchCloudController;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "queryComsCloudSwitch": {"switches": [names]} answers "switches": {name: on}, off for a switch
 * the cloud control never handed down.
 */
public class QueryComCloudSwitchHandler implements IWebSDKMessageHandler {

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        JSONArray names = message.param.optJSONArray("switches");
        JSONObject switches = new JSONObject();
        try {
            // The null check sits in the loop condition, so a missing array skips the loop and
            // falls through to the FAILED answer below.
            for (int i = 0; names != null && i < names.length(); i++) {
                // The default of false reports a switch the controller does not know as off; a
                // repeated name simply writes the same key again.
                switches.put(names.getString(i), SwitchCloudController.getInstance().isSwitchOn(names.getString(i), false));
            }
        } catch (JSONException e) {
            // Reached when an entry cannot be read as a string, for example a null element.
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        // With a missing array the status is FAILED, yet "switches": {} is still included.
        callback.onResponse(Results.of(names == null ? Results.FAILED : Results.OK, "switches", switches));
    }
}
