/*
 * Builds one route end from the JSON of the old format; FavSyncRoute holds two of these.
 */
package com.baidu.platform.comapi.favorite;

import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONObject;

/**
 * One end of a saved route; its type says how it is matched: 0 by uid, 1 by point, else by name.
 */
public class FavNode {
    public int type;
    public String uId;
    public String name;
    public Point pt;

    /**
     * Reads a node of the old data format ("ntype", "usuid", "usname", "pt" with x and y); null
     * for a null object.
     */
    public static FavNode getFavNode(JSONObject json) {
        if (json == null) {
            return null;
        }
        FavNode node = new FavNode();
        // A missing key gives the opt default: 0 for ntype, which means matching by uid.
        node.type = json.optInt("ntype");
        node.uId = json.optString("usuid");
        node.name = json.optString("usname");
        JSONObject pt = json.optJSONObject("pt");
        if (pt != null) {
            // A missing coordinate reads as NaN, and the int cast turns it into 0. Other values
            // are truncated to whole map units: 12.9 gives 12.
            node.pt = new Point((int) pt.optDouble("x"), (int) pt.optDouble("y"));
        }
        return node;
    }
}
