/*
 * Plain route node data in public fields: type says which of keyword, uid or pt identifies the
 * node, and sugInfo keeps the suggestion the node was picked from.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * A route plan node. type: 0 by uid, 1 by map point, 2 by keyword, 3 a point from a place;
 * extra is text added to a keyword node; cityID the city's id as text.
 */
public class PlanNodeInfo {
    public int type;
    public String keyword;
    public String uid;
    public Point pt;
    public String cityID;
    public String floorId;
    public String buildingId;
    public String extra;
    public String rgcName;
    public int bWanda;
    public String treasureIconUrl;
    public SuggestionHistoryInfo sugInfo;
}
