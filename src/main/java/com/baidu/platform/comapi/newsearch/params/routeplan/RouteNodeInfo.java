/*
 * Holds one route node, filled through setters in any order, and turns it into the JSON object a
 * route request carries. Only the keyword can be read back.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A start, end or via node of a route request: its type and the uid, point, keyword, city, floor,
 * building and suggestion text it is given by.
 */
public class RouteNodeInfo {
    /**
     * All fields stay null until set, so a fresh node gives an empty JSON object.
     */
    private RouteNodeType type;
    private Point location;
    private String keyword;
    private String uid;
    private String city;
    private String floorID;
    private String buildingID;
    private String sug;

    public void setType(RouteNodeType type) {
        this.type = type;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFloorID(String floorID) {
        this.floorID = floorID;
    }

    public void setBuildingID(String buildingID) {
        this.buildingID = buildingID;
    }

    public void setSug(String sug) {
        this.sug = sug;
    }

    /** The node as sent: {"type", "pt" ("x,y"), "wd", "uid", "c", "floor", "bid", "sug"}, nulls left out. */
    public JSONObject toJson() {
        // A new object is built on each call, so changes to the node after a call do not alter an
        // earlier result.
        JSONObject json = new JSONObject();
        try {
            // The enum constant's name is sent, for example "LOCATION".
            json.putOpt("type", type == null ? null : type.name());
            // The point is sent as whole numbers, x then y: getIntX 12958160 and getIntY 4825923
            // give "12958160,4825923".
            json.putOpt("pt", location == null ? null : location.getIntX() + "," + location.getIntY());
            json.putOpt("wd", keyword);
            json.putOpt("uid", uid);
            json.putOpt("c", city);
            json.putOpt("floor", floorID);
            json.putOpt("bid", buildingID);
            json.putOpt("sug", sug);
        } catch (JSONException e) {
            // plain values
        }
        return json;
    }
}
