/*
 * The two byte[] callbacks both go to answer, which decodes the body as UTF-8 at once and leaves
 * parsing and the choice of form to a LooperTask run for module under config. Subclasses override
 * the four JSON and text forms, which do nothing here.
 */
package com.baidu.mapframework.nirvana.network.asynchttp;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

/**
 * Reads the answer body as JSON and calls the matching form, as a task of the module on the main
 * looper: a 2xx JSON object goes to onSuccess; a failure with a JSON object or array body, or a
 * 2xx JSON array, goes to the onFailure form with it; any other body goes to the onFailure form
 * with the text.
 */
public class NirvanaJsonHttpResponseHandler implements NirvanaResponseHandlerInterface {
    private final Module module;
    private final ScheduleConfig config;

    public NirvanaJsonHttpResponseHandler(Module module, ScheduleConfig config) {
        this.module = module;
        this.config = config;
    }

    /**
     * Empty hooks, so a subclass overrides only the forms it needs; all four are called from
     * inside the task.
     */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        answer(true, statusCode, headers, responseBody, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        answer(false, statusCode, headers, responseBody, error);
    }

    private void answer(final boolean ok, final int statusCode, final Header[] headers, byte[] body,
                        final Throwable error) {
        // Decoded before queuing so the task captures only a String; a null body stays null, skips
        // parsing and reaches the text form of onFailure.
        final String text = body == null ? null : new String(body, StandardCharsets.UTF_8);
        LooperManager.executeTask(module, new LooperTask() {
            @Override
            public void run() {
                Object json;
                try {
                    // nextValue reads the first value only, so {"a":1} gives a JSONObject and [1]
                    // a JSONArray; unreadable text such as an unfinished object lands in the
                    // catch.
                    json = text == null ? null : new JSONTokener(text).nextValue();
                } catch (JSONException e) {
                    // The transport error, when there is one, is passed ahead of the parse error.
                    onFailure(statusCode, headers, text, error != null ? error : e);
                    return;
                }
                // Example: a 200 answer of [1] has no error, so its cause reads not a JSON object:
                // [1] and it goes to the JSONArray form.
                Throwable cause = error != null ? error : new JSONException("not a JSON object: " + text);
                if (ok && json instanceof JSONObject) {
                    onSuccess(statusCode, headers, (JSONObject) json);
                } else if (json instanceof JSONObject) {
                    onFailure(statusCode, headers, cause, (JSONObject) json);
                } else if (json instanceof JSONArray) {
                    onFailure(statusCode, headers, cause, (JSONArray) json);
                } else {
                    onFailure(statusCode, headers, text, cause);
                }
            }
        }, config);
    }
}
