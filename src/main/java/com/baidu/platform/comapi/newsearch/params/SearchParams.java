/*
 * The base class of every search kind. formJsonData calls the kind's formRequest for the address
 * and params, appends the extra params, and writes the URL, the HTTP method, the format and the
 * params as one JSON text. The kinds supply formRequest and may override getHttpMethod; the static
 * helpers turn points and bounds into param text.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The params of one kind of search. formJsonData gives the request as it would be sent:
 * {"url": address, "method": "GET" or "POST", "format": "PROTOBUF" or "JSON", "params": {name: value}}.
 * Each kind fills its address and params in formRequest; the extra params follow, without
 * replacing a param of the kind.
 */
public abstract class SearchParams {
    private EngineParams.DataFormat dataFormat = EngineParams.DataFormat.PROTOBUF;
    /**
     * Stored by reference, not copied, so changes a caller makes to the map show in later formed
     * requests.
     */
    private Map<String, ?> extParams;

    public void setDataFormat(EngineParams.DataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    /** Extra params sent as their text; entries with a null key or value are left out. */
    public void setExtParams(Map<String, ?> extParams) {
        this.extParams = extParams;
    }

    /** The POI searches' name for setExtParams. */
    public void setExtraParams(Map<String, String> extraParams) {
        setExtParams(extraParams);
    }

    public String formJsonData(UrlProvider urlProvider) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // formRequest runs first so the kind's own params are already present. An extra param with
        // the same name is then skipped rather than overwriting them.
        String url = formRequest(urlProvider, params);
        if (extParams != null) {
            for (Map.Entry<String, ?> entry : extParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && !params.containsKey(entry.getKey())) {
                    // Values are sent as their toString text, so a number extra such as 5 becomes
                    // "5".
                    params.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("method", getHttpMethod().name());
            json.put("format", dataFormat.name());
            json.put("params", new JSONObject(params));
        } catch (JSONException e) {
            // keys and values are plain strings
        }
        return json.toString();
    }

    /** Puts this kind's params and returns the address the request goes to. */
    protected abstract String formRequest(UrlProvider urlProvider, Map<String, String> params);

    protected EngineParams.HttpMethod getHttpMethod() {
        // The default is GET; a kind that posts overrides this, as CommonSearchParam returns its
        // constructor's method.
        return EngineParams.HttpMethod.GET;
    }

    /** Puts the value's text; a null value is left out. */
    protected static void put(Map<String, String> params, String key, Object value) {
        if (value != null) {
            params.put(key, value.toString());
        }
    }

    /** "x,y" in whole map units, or null. */
    protected static String point(Point point) {
        // The coordinates are truncated by Point's int getters: 12.7,3.2 gives "12,3".
        return point == null ? null : point.getIntX() + "," + point.getIntY();
    }

    /** "(left,bottom;right,top)" in whole map units, or null. */
    protected static String bound(MapBound bound) {
        // Both corners are needed; if either one or the bound itself is missing, put leaves the
        // param out.
        if (bound == null || bound.leftBottomPt == null || bound.rightTopPt == null) {
            return null;
        }
        // Example: a left-bottom of 1.5,2.9 and a right-top of 10,20 give "(1,2;10,20)".
        return "(" + point(bound.leftBottomPt) + ";" + point(bound.rightTopPt) + ")";
    }
}
