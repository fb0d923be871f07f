/*
 * Holds a reverse geocode answer filled by ResultHelper.parseStringToAddrResult, and turns it back
 * into JSON text through toJson. The request id is set separately, after construction.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The address of a map point (reverse geocode): address, city, the point, and the places round
 * it, nearest first.
 */
public class AddrResult {
    private int requestId;
    public String address;
    public String cityName;
    public int cityCode;
    public Point point;
    /**
     * Starts empty and is only ever appended to, so filling the same object twice keeps both sets
     * of places.
     */
    public final List<SurroundPoi> surroundPois = new ArrayList<SurroundPoi>();

    /** A place round the point and its distance from it in map units. */
    public static class SurroundPoi {
        public String uid;
        public String name;
        public String address;
        public Point point;
        public int distance;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * {"address", "city", "city_code", "x", "y", "surround_poi": [{"uid", "name", "addr", "x", "y",
     * "distance"}]}
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("address", address);
            json.put("city", cityName);
            json.put("city_code", cityCode);
            // A null point is sent as x and y of 0 rather than failing.
            json.put("x", point == null ? 0 : point.getIntX());
            json.put("y", point == null ? 0 : point.getIntY());
            JSONArray pois = new JSONArray();
            for (SurroundPoi poi : surroundPois) {
                // Each place's point is read without a null check, so every surround place needs
                // one. The key is "addr" although the field is address.
                pois.put(new JSONObject().put("uid", poi.uid).put("name", poi.name).put("addr", poi.address)
                        .put("x", poi.point.getIntX()).put("y", poi.point.getIntY()).put("distance", poi.distance));
            }
            json.put("surround_poi", pois);
        } catch (JSONException e) {
            // plain values
        }
        return json.toString();
    }
}
