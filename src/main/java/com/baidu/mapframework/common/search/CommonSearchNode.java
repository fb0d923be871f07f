/*
 * Extends the platform plan node with a source tag and a numeric city id.
 */
package com.baidu.mapframework.common.search;

import com.baidu.platform.comapi.search.PlanNodeInfo;

/**
 * A plan node of the newer route searches: where it comes from (RouteSearchNode's From*
 * values, "MapSelect" for a point picked on the map) and its city id as a number.
 */
public class CommonSearchNode extends PlanNodeInfo {
    /**
     * Holds FromOthers until a caller sets the source.
     */
    public String mFrom = RouteSearchNode.FromOthers;
    public int cityId;
}
