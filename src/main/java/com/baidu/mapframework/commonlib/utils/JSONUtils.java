/*
 * Static helpers that turn a Bundle into a one-level JSON string and check whether text parses as
 * a JSON object or array.
 */
package com.baidu.mapframework.commonlib.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers.
 */
public class JSONUtils {

    /**
     * A flat JSON object of the bundle's entries; null values show as null.
     */
    public static String bundleTransferToSimpleJsonString(Bundle bundle) {
        JSONObject json = new JSONObject();
        // A null bundle gives "{}".
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                try {
                    // JSONObject.wrap turns arrays, collections and maps into nested JSON; null
                    // values are stored as JSONObject.NULL so that their key is kept.
                    json.put(key, value == null ? JSONObject.NULL : JSONObject.wrap(value));
                } catch (JSONException e) {
                    // a key is never null here
                }
            }
        }
        return json.toString();
    }

    /**
     * Whether text is a JSON object or array.
     */
    public static boolean isJSON(String text) {
        if (text == null) {
            return false;
        }
        // Leading and trailing whitespace is ignored before the first character is checked.
        String t = text.trim();
        try {
            if (t.startsWith("{")) {
                new JSONObject(t);
                return true;
            }
            // Text starting with anything other than '{' or '[', such as a bare number or string,
            // is not counted as JSON even if it would parse.
            if (t.startsWith("[")) {
                new JSONArray(t);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
