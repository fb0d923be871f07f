/*
 * Turns a page's request message into a component QUERY: comId picks the component, target and
 * each entry of params fill ComBaseParams, and ComponentManager runs it. One of three paths
 * answers: the response handler's finish, its failure, or a ComException thrown while sending.
 * Each answer is built with Results.of.
 */
package com.baidu.mapframework.webview.handler;

import android.os.Bundle;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * "request": {"comId", "target", "params": {...}} sends a QUERY to the component and answers its
 * "value", or the "errCode" and "errMessage" of a failure.
 */
public class ComRequestHandler implements IWebSDKMessageHandler {

    @Override
    public void handleMessage(WebSDKMessage message, final WebSDKMessage.MessageCallback callback) {
        // A missing comId is passed on as "".
        ComRequest request = new DefaultComRequestFactory().newComRequest(message.param.optString("comId"), ComRequest.QUERY);
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter(message.param.optString("target"));
        JSONObject values = message.param.optJSONObject("params");
        // Without "params", the request carries only its target.
        if (values != null) {
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                // opt keeps each value's JSON type, so numbers and nested objects pass on as they
                // are.
                params.setParameter(key, values.opt(key));
            }
        }
        request.setParams(params);
        try {
            ComponentManager.getComponentManager().request(request, new ComResponseHandler<Object>() {
                @Override
                public void onNetworkFinish(ComRequest request, ComResponse<Object> response) {
                    Object value = response.getValue();
                    // JSONObject.wrap turns a Map into JSON but not a Bundle, so a Bundle's
                    // entries are copied into a map first; a Bundle holding "count"=3 answers
                    // {"count":3} as the value.
                    if (value instanceof Bundle) {
                        Map<String, Object> map = new HashMap<>();
                        for (String key : ((Bundle) value).keySet()) {
                            map.put(key, ((Bundle) value).get(key));
                        }
                        value = map;
                    }
                    // Other values are wrapped directly, and wrap gives null for a value it cannot
                    // turn into JSON.
                    callback.onResponse(Results.of(Results.OK, "value", JSONObject.wrap(value)));
                }

                @Override
                public void onNetworkFailed(int errCode, String errMessage) {
                    callback.onResponse(Results.of(Results.FAILED, "errCode", errCode, "errMessage", errMessage));
                }
            });
        } catch (ComException e) {
            // Thrown while sending, before any response, so this answer takes the place of the
            // handler's.
            callback.onResponse(Results.of(Results.FAILED, "errCode", e.getErrorCode(), "errMessage", e.getMessage()));
        }
    }
}
