/*
 * Turns a list of route maps into one JSON array and sends it under "routes" with qt=traffic. From
 * each map only the start and end entries are read; any other keys are ignored.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Traffic of routes (qt=traffic): each route a map with "start" and "end" (Point, or "x,y"
 * text), sent as the JSON array "routes" of {"start": "x,y", "end": "x,y"}.
 */
public class RouteTrafficSearchParams extends SearchParams {
    private final List<Map<String, Object>> routes;

    public RouteTrafficSearchParams(List<Map<String, Object>> routes) {
        this.routes = routes;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "traffic");
        JSONArray array = new JSONArray();
        // A null list still sends the routes key, holding an empty array.
        if (routes != null) {
            for (Map<String, Object> route : routes) {
                JSONObject json = new JSONObject();
                for (String end : new String[]{"start", "end"}) {
                    Object value = route.get(end);
                    try {
                        // A Point is turned to text by point(). Any other value goes through
                        // String.valueOf, so text such as "x,y" passes through unchanged.
                        json.put(end, value instanceof Point ? point((Point) value) : String.valueOf(value));
                    } catch (JSONException e) {
                        // plain text
                    }
                }
                array.put(json);
            }
        }
        params.put("routes", array.toString());
        return urlProvider.getSearchUrl();
    }
}
