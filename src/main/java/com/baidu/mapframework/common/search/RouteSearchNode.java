/*
 * Route search node that records where an endpoint came from and how it acts as a through point.
 * Two factories build nodes: one with blank defaults, and one filled from the current device
 * location.
 */
package com.baidu.mapframework.common.search;

import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

public class RouteSearchNode extends PlanNodeInfo {

    public static final String FromFavorite = "Favorite";
    public static final String FromMapSelect = "MapSelect";
    public static final String FromOthers = "Others";
    
    public String mFrom = FromOthers; // 起终点来源：收藏夹、地图选点或其他
    
    // 途经点类型
    public static final String THROUGH_TYPE_NOT_THROUGH = "through_type_not_through";
    public static final String THROUGH_TYPE_THROUGH = "through_type_through";
    public static final String THROUGH_TYPE_VIAPOINT = "through_type_viapoint";
    /**
     * Defaults to a plain endpoint rather than a through or via point.
     */
    public String mThroughType = THROUGH_TYPE_NOT_THROUGH;
    
    
    /**
     * Resets every inherited field the routing code reads: empty suggestion info, null keyword,
     * uid and reverse-geocoded name, type 2, a point at 0,0 and the Others source.
     */
    public static RouteSearchNode newInstance() {
        RouteSearchNode node = new RouteSearchNode();
        node.sugInfo = new SuggestionHistoryInfo();
        node.keyword = null;
        node.type = 2;
        node.uid = null;
        node.pt = new Point();
        node.pt.setIntX(0);
        node.pt.setIntY(0);
        node.mFrom = RouteSearchNode.FromOthers;
        node.rgcName = null;
        node.bWanda = 0;
        node.treasureIconUrl = null;
        return node;
    }
    
    /**
     * 从系统申请一个新的实例，定位点作为默认导航起、终点
     * 
     * @return RouteSearchNode
     */
    public static RouteSearchNode newInstanceUseMylocation() {
        // Returns null when no valid fix exists, so callers must check for null before using the
        // node.
        if (!LocationManager.getInstance().isLocationValid()) {
            return null;
        }

        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        RouteSearchNode node = RouteSearchNode.newInstance();
        node.keyword = "我的位置";
        // Type 1 marks a location-based node, in place of the type 2 default set by newInstance.
        node.type = 1;
        node.pt.setDoubleX(locData.longitude);
        node.pt.setDoubleY(locData.latitude);
        node.floorId = locData.floorId;
        node.buildingId = locData.buildingId;

        // Takes the city from the local city lookup rather than from the location data.
        node.cityID = String.valueOf(RouteUtil.getCurrentLocalCityId());
        // Empty string here, unlike the null uid left by newInstance.
        node.uid = "";

        return node;
    }

}
