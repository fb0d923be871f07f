/*
 * Copies the message's params into a string map and passes method, url and that map to
 * customSearch; the search callback then answers the page. A SearchError answers FAILED with its
 * code. Any other result answers OK, carrying the JSON of a JsonResult. onError and onCancel
 * answer FAILED, and onComplete sends nothing.
 */
package com.baidu.mapframework.webview.handler;

import com.baidu.mapframework.api.ComNewSearchApi;
import com.baidu.mapframework.api.ComNewSearchApiImp;
import com.baidu.mapframework.api.NewSearchCallback;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * "customSearch": {"url", "method" (1 POST, else GET), "params": {...}} runs the custom search
 * and answers its JSON "result", or the "errCode" of a failed search.
 */
public class CustomSearchHandler implements IWebSDKMessageHandler {

    /**
     * One search API per handler, shared by all its messages.
     */
    private final ComNewSearchApi searchApi = new ComNewSearchApiImp(null);

    @Override
    public void handleMessage(WebSDKMessage message, final WebSDKMessage.MessageCallback callback) {
        Map<String, String> params = new HashMap<>();
        JSONObject values = message.param.optJSONObject("params");
        // When "params" is missing, the iterator is null and the loop ends at once, leaving the
        // map empty.
        for (Iterator<String> it = values == null ? null : values.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            // optString turns every value into text; the number 3 becomes "3".
            params.put(key, values.optString(key));
        }
        // A missing "method" reads as 0, and a missing "url" as "".
        searchApi.customSearch(message.param.optInt("method"), message.param.optString("url"), params, new NewSearchCallback() {
            @Override
            public void handleResult(AbstractSearchResult result) {
                if (result instanceof SearchError) {
                    callback.onResponse(Results.of(Results.FAILED, "errCode", ((SearchError) result).getErrorCode()));
                } else {
                    // A result that is neither an error nor a JsonResult answers OK with a null
                    // result.
                    callback.onResponse(Results.of(Results.OK, "result",
                            result instanceof JsonResult ? ((JsonResult) result).getResult() : null));
                }
            }

            // Left empty: this handler answers only through the other three callbacks.
            @Override
            public void onComplete(String json, Object result) {
            }

            @Override
            public void onError(String error) {
                callback.onResponse(Results.of(Results.FAILED, "error", error));
            }

            @Override
            public void onCancel() {
                callback.onResponse(Results.of(Results.FAILED));
            }
        });
    }
}
