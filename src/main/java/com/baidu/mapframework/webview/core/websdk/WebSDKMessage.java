/*
 * A mutable value with JSON in and out: parse builds one from a page's text, and toString gives
 * the text that WebSDKController puts into its script.
 */
package com.baidu.mapframework.webview.core.websdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message between the page and native code: {"invokeEvent": ..., "param": {...},
 * "callbackId": ...}. An answer carries the callbackId of the message it answers and no event.
 */
public class WebSDKMessage {

    public String invokeEvent;
    public JSONObject param;
    public String callbackId;

    public WebSDKMessage(String invokeEvent, JSONObject param) {
        this.invokeEvent = invokeEvent;
        // param is never null after construction, so handlers can call opt methods on it directly.
        this.param = param == null ? new JSONObject() : param;
    }

    public interface MessageCallback {
        void onResponse(JSONObject response);
    }

    /**
     * @return the message, or null when the text is no message
     */
    public static WebSDKMessage parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing "invokeEvent" becomes "", which WebSDKController treats as an answer; a
            // missing or non-object "param" becomes an empty object.
            WebSDKMessage message = new WebSDKMessage(object.optString("invokeEvent"), object.optJSONObject("param"));
            // A missing "callbackId" stays null rather than becoming "".
            message.callbackId = object.optString("callbackId", null);
            return message;
        } catch (JSONException | NullPointerException e) {
            // Text that is not a JSON object gives null.
            return null;
        }
    }

    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            // A null invokeEvent leaves the key out, so an answer's text carries only param and,
            // when set, callbackId.
            object.put("invokeEvent", invokeEvent);
            object.put("param", param);
            // putOpt skips a null id.
            object.putOpt("callbackId", callbackId);
        } catch (JSONException e) {
            // keys are not null
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
