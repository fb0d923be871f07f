/*
 * Extends the parent node's JSON with a number "nt" for the kind of node. It is 2 unless
 * setNodeType changes it.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A walking or riding node, typed by number: 0 uid, 1 point, 2 keyword, 101 my location (a point),
 * 105 a point picked on the map.
 */
public class WalkRouteNodeInfo extends RouteNodeInfo {
    private int nodeType = 2;

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    @Override
    public JSONObject toJson() {
        // The parent's object is reused and added to, so all its keys stay alongside nt. If put
        // fails, the object goes out without nt.
        JSONObject json = super.toJson();
        try {
            json.put("nt", nodeType);
        } catch (JSONException e) {
            // plain value
        }
        return json;
    }
}
