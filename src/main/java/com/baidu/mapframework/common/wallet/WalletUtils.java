/*
 * Parses a pay URL's query into decoded fields, and signs a field map by sorting the names,
 * joining them with the key, and hashing the result with MD5.
 */
package com.baidu.mapframework.common.wallet;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cashier forms: the fields of a pay URL's query, and their MD5 signature.
 */
public class WalletUtils {

    /**
     * The URL's query as decoded form fields; null without a query, empty when it holds no field.
     */
    public static Map<String, String> generateCashierForms(String url) {
        // Everything after the first '?' is treated as the query. A null URL or a URL with no '?'
        // gives null.
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return null;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' becomes a name with an empty value, and a pair with an empty name
            // is skipped. A repeated name keeps its last value.
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (!TextUtils.isEmpty(name)) {
                form.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    /**
     * Signs the fields present in name order: the MD5 hex of "a=1&b=2&key=KEY". Null without
     * fields or key.
     */
    public static String md5(Map<String, String> form, String key) {
        if (form == null || form.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // TreeMap orders names by plain String order, so upper-case names come before lower-case
        // ones. Each pair is followed by '&', which puts the key last.
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        return MD5.getMD5String(text.append("key=").append(key).toString());
    }

    /**
     * Malformed percent escapes make URLDecoder throw; the raw text is then kept as it was.
     */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
