package com.baidu.mapframework.component.webview;

import android.os.Message;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "request": {"comId", "method" (QUERY by default), "params": {...}, "callback"}. Sends the
 * component request and gives the page the answer as {"invokeEvent": callback, "param":
 * {"value"} or {"errCode", "errMessage"}}.
 */
class ComRequestCommand extends BaseCommand {

    ComRequestCommand() {
        super(ComWebView.INTERNAL_MSG_NOTIFY_JSRUNTIME);
    }

    @Override
    public void execute() {
        ComRequest request = new DefaultComRequestFactory().newComRequest(param.optString("comId", comId), param.optString("method", "QUERY"));
        ComBaseParams parameters = new ComBaseParams();
        JSONObject params = param.optJSONObject("params");
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parameters.setParameter(key, params.opt(key));
            }
        }
        request.setParams(parameters);
        try {
            ComponentManager.getComponentManager().request(request, new ComResponseHandler<Object>() {
                @Override
                public void onNetworkFinish(ComRequest request, ComResponse<Object> response) {
                    answer("value", response.getValue(), null, null);
                }

                @Override
                public void onNetworkFailed(int errCode, String errMessage) {
                    answer("errCode", errCode, "errMessage", errMessage);
                }
            });
        } catch (ComException e) {
            answer("errCode", -1, "errMessage", e.getMessage());
        }
    }

    private void answer(String key, Object value, String key2, Object value2) {
        JSONObject result = new JSONObject();
        JSONObject job = new JSONObject();
        try {
            result.put(key, value);
            if (key2 != null) {
                result.put(key2, value2);
            }
            job.put("invokeEvent", param.optString("callback", "request"));
            job.put("param", result);
        } catch (JSONException e) {
            // keys are not null
        }
        handler.sendMessage(Message.obtain(handler, ComWebView.INTERNAL_MSG_NOTIFY_JSRUNTIME, job.toString()));
    }
}
