/*
 * Requests a share URL for a bus route. The constructor stores the city id, start and end points
 * with their names, the route index and the bus type, then builds a BusRouteShareUrlSearchParams
 * once into searchParams. executeSearch wraps it in a SearchRequest and sends it.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.commontool.BusRouteShareUrlSearchParams;

/**
 * @description 公交路线分享地址搜索封装类
 */
public class BusRouteShareUrlSearchWrapper extends SearchWrapper {
    private int mCityId;
    private Point mStartPoint;
    private String mStartName;
    private Point mEndPoint;
    private String mEndName;
    private int mRouteIndex;
    private String mBusType;

    public BusRouteShareUrlSearchWrapper (int cityId, Point startPoint, String startName, Point endPoint, String endName,
            int routeIndex, String busType){
        this.mCityId  = cityId;
        this.mStartPoint = startPoint;
        this.mStartName = startName;
        this.mEndPoint = endPoint;
        this.mEndName = endName;
        this.mRouteIndex = routeIndex;
        this.mBusType = busType;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        SearchRequest req = new SearchRequest(searchParams);
        return sendRequest(req);
    }

    @Override
    public void createSearchParams() {
        // The params constructor takes routeIndex right after cityId, ahead of the points, which
        // differs from this class's constructor order.
        searchParams = new BusRouteShareUrlSearchParams(mCityId, mRouteIndex,
                mStartPoint, mStartName, mEndPoint, mEndName, mBusType);
    }

}
