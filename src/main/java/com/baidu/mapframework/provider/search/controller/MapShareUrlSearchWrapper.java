/*
 * Sends a request for a shareable map URL centred on a point at a zoom level. The one-argument
 * constructor takes the level from the live map view, cast to int. searchParams is not built in
 * the constructor; executeSearch creates the parameters each time it sends.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.commontool.MapShareUrlSearchParams;

public class MapShareUrlSearchWrapper extends SearchWrapper {
    private Point mCenterPoint;
    private int mMapLevel;

    public MapShareUrlSearchWrapper(Point center) {
        this(center, (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public MapShareUrlSearchWrapper(Point center, int mapLevel) {
        mCenterPoint = center;
        mMapLevel = mapLevel;
    }

    @Override
    int executeSearch() {
        MapShareUrlSearchParams params = new MapShareUrlSearchParams(mCenterPoint, mMapLevel);
        SearchRequest request = new SearchRequest(params);
        return sendRequest(request);
    }
}
