/*
 * Parses a page message into its param object and forwards that object to a handler under this
 * command's message code. init must run before execute.
 */
package com.baidu.mapframework.component.webview;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command of the page, {"invokeEvent": name, "param": {...}}: executing it posts its message,
 * with the param, to the component web view's handler, which hands it to the listeners.
 */
public class BaseCommand {

    /**
     * The message code that tells the handler's receiver which command arrived.
     */
    private final int what;

    protected String comId;
    protected ComWebView webView;
    protected JSONObject param;
    protected Handler handler;

    public BaseCommand(int what) {
        this.what = what;
    }

    /**
     * @return the message's invokeEvent, or "" when the text is no command
     */
    public static String resolveEventNameFromJSMessage(String jsMsg) {
        try {
            // optString gives "" when the invokeEvent key is missing, which is the same result as
            // unparseable text.
            return new JSONObject(jsMsg).optString("invokeEvent");
        } catch (JSONException e) {
            return "";
        }
    }

    public void init(String comId, ComWebView webView, String jsMsg, Handler handler) {
        this.comId = comId;
        this.webView = webView;
        this.handler = handler;
        try {
            this.param = new JSONObject(jsMsg).optJSONObject("param");
        } catch (JSONException e) {
            this.param = null;
        }
        // After init, param is never null: a missing or non-object "param" becomes an empty
        // object.
        if (this.param == null) {
            this.param = new JSONObject();
        }
    }

    public void execute() {
        // Requires init to have set the handler. The message's obj is the param object itself, not
        // a copy.
        handler.sendMessage(Message.obtain(handler, what, param));
    }
}
