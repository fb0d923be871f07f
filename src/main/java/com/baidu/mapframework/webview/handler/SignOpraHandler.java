/*
 * Signs a flat parameter object: its keys are sorted, "name=value" pairs are joined with "&", and
 * the MD5 of that text is answered as "sign".
 */
package com.baidu.mapframework.webview.handler;

import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.platform.comapi.util.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * "signOpra": {"params": {...}} answers the "sign" of the parameters: the MD5 of
 * "name=value" pairs sorted by name and joined with "&amp;".
 */
public class SignOpraHandler implements IWebSDKMessageHandler {

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        JSONObject params = message.param.optJSONObject("params");
        // A missing "params" key, or one that is not an object, gives FAILED.
        if (params == null) {
            callback.onResponse(Results.of(Results.FAILED));
            return;
        }
        List<String> names = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        // Natural String order is case-sensitive, so "B" sorts before "a".
        Collections.sort(names);
        StringBuilder query = new StringBuilder();
        for (String name : names) {
            // {"b": "2", "a": 1} becomes "a=1&b=2": values pass through optString, so numbers
            // become text, and nothing is URL-encoded.
            query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(params.optString(name));
        }
        callback.onResponse(Results.of(Results.OK, "sign", MD5.getMD5String(query.toString())));
    }
}
