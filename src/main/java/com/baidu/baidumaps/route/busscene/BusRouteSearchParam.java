/*
 * Plain mutable value object for one bus-scene route search; all fields are public and are read
 * and written directly.
 */
package com.baidu.baidumaps.route.busscene;

import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

import java.util.HashMap;

/**
 * A bus route search of the bus scene: start and end nodes (each with its city id), the map, the
 * bus and cross-city strategies, the cross-city date and time and the suggestion log.
 */
public class BusRouteSearchParam {
    public CommonSearchNode mStartNode;
    public CommonSearchNode mEndNode;
    public String mCurrentCityName;
    public MapBound mMapBound;
    public int mMapLevel;
    /**
     * Defaults to the recommend strategy; the cross-city ints start at 0 and the strings at null.
     */
    public RoutePlanByBusStrategy mBusStrategy = RoutePlanByBusStrategy.RECOMMEND;
    public int mCrossCityBusStrategy;
    public int mCrossCityTrainNumStrategy;
    public int mCrossCityBusType;
    public String mCrossCityBusDate;
    public String mCrossCityBusStartTime;
    /**
     * Never null by default, so callers can put entries straight in.
     */
    public HashMap<String, Object> sugLog = new HashMap<String, Object>();
}
