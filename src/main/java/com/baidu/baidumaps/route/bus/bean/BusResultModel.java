package com.baidu.baidumaps.route.bus.bean;

import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.search.RouteSearchParam;

/**
 * The bus plans shown by the bus result pages, with the search they answer: the param of the
 * last bus search, and the param the pages show once its answer is taken.
 */
public class BusResultModel {
    private static final BusResultModel INSTANCE = new BusResultModel();
    private Bus mBus;
    private RouteSearchParam mRouteSearchParam;
    private RouteSearchParam mBusRouteSearchParam;
    private String mListEntry;

    public static BusResultModel getInstance() {
        return INSTANCE;
    }

    /** Takes the answer; false when it holds no plan. */
    public boolean init(Bus bus) {
        mBus = bus;
        return bus != null && bus.getRoutesCount() > 0;
    }

    /** A city bus answer leaves the cross-city choices of the last search behind. */
    public void clearIntercityVar() {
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
        mBusRouteSearchParam = param;
    }

    /**
     * The bus list page lies outside this layer; the model keeps the entry (tab) it opens from.
     */
    public void navToBusListPage(String entry) {
        mListEntry = entry;
    }
}
