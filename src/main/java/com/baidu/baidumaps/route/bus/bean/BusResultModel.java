/*
 * Process-wide holder of the latest bus answer and of the param of the last bus search;
 * RouteSearchModel stores the param here before it sends a bus request.
 */
package com.baidu.baidumaps.route.bus.bean;

import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.search.RouteSearchParam;

/**
 * The bus plans shown by the bus result pages, with the param of the last bus search.
 */
public class BusResultModel {
    private static final BusResultModel INSTANCE = new BusResultModel();
    private Bus mBus;
    private RouteSearchParam mRouteSearchParam;

    public static BusResultModel getInstance() {
        return INSTANCE;
    }

    /** Takes the answer; false when it holds no plan. */
    public boolean init(Bus bus) {
        mBus = bus;
        // The answer is stored even when it is null or empty; only the return value tells whether
        // it has routes.
        return bus != null && bus.getRoutesCount() > 0;
    }

    /** A city bus answer leaves the cross-city choices of the last search behind. */
    public void clearIntercityVar() {
        // With no search param set this does nothing; otherwise the cross-city fields of the
        // shared param object are reset to 0 and null, so every holder of that object sees the
        // change.
        if (mRouteSearchParam != null) {
            mRouteSearchParam.mCrossCityBusStrategy = 0;
            mRouteSearchParam.mCrossCityTrainNumStrategy = 0;
            mRouteSearchParam.mCrossCityBusType = 0;
            mRouteSearchParam.mCrossCityBusDate = null;
            mRouteSearchParam.mCrossCityBusStartTime = null;
        }
    }

    public RouteSearchParam getRouteSearchParam() {
        return mRouteSearchParam;
    }

    public void setRouteSearchParam(RouteSearchParam param) {
        mRouteSearchParam = param;
    }

    public void setBusRouteSearchParam(RouteSearchParam param) {
    }

    /** The bus list page lies outside this layer. */
    public void navToBusListPage(String entry) {
    }
}
