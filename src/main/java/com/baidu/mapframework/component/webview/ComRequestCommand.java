/*
 * Sends a page's component request through ComRequestHandler and wraps the handler's answer for
 * the page. The answer is posted to the handler as an INTERNAL_MSG_NOTIFY_JSRUNTIME message, and
 * the message object is the JSON text.
 */
package com.baidu.mapframework.component.webview;

import android.os.Message;

import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.mapframework.webview.handler.ComRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "request": {"comId", "target", "params": {...}, "callback"} sends the component request of
 * {@link ComRequestHandler} and gives the page its answer as {"invokeEvent": callback, "param":
 * answer}.
 */
class ComRequestCommand extends BaseCommand {

    ComRequestCommand() {
        super(ComWebView.INTERNAL_MSG_NOTIFY_JSRUNTIME);
    }

    @Override
    public void execute() {
        new ComRequestHandler().handleMessage(new WebSDKMessage("request", param), new WebSDKMessage.MessageCallback() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject message = new JSONObject();
                try {
                    // A missing callback name falls back to "request", so the answer always
                    // carries an invokeEvent for the page to route it by.
                    message.put("invokeEvent", param.optString("callback", "request"));
                    message.put("param", response);
                } catch (JSONException e) {
                    // keys are not null
                }
                // param and handler are inherited from BaseCommand. The message object is the
                // serialised string, not the JSONObject.
                handler.sendMessage(Message.obtain(handler, ComWebView.INTERNAL_MSG_NOTIFY_JSRUNTIME, message.toString()));
            }
        });
    }
}
