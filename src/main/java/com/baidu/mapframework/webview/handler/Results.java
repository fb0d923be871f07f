/*
 * Builds every handler's answer object: "status" first, then the key and value pairs in the order
 * they are given.
 */
package com.baidu.mapframework.webview.handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the answers of the handlers: {"status": 0} on success, a negative status on failure,
 * with the given keys and values.
 */
final class Results {

    static final int OK = 0;
    static final int FAILED = -1;

    private Results() {
    }

    static JSONObject of(int status, Object... keysAndValues) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            // Only whole pairs are read: for ("a", 1, "b") the condition stops before "b", so only
            // "a" is put.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // Keys at even positions must be Strings, or the cast throws; a null value stores
                // nothing, so that key is left out.
                result.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // keys are not null
        }
        return result;
    }
}
