/*
 * Turns real-time bus lookup fields (a station uid or uid list, line uids and a city id) plus
 * optional extra parameters into a RealTimeBusSearchParams kept in the inherited searchParams. The
 * params are built once, in the constructor, and executeSearch here sends nothing and returns 0.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.routeplan.RealTimeBusSearchParams;

import java.util.List;
import java.util.Map;

public class RealTimeBusSearchWrapper extends SearchWrapper {
    private RealTimeBusParams keywordParams;
    private Map<String, Object> param;

    public static class RealTimeBusParams {
        public String stationUid;
        public List<String> stationUids;
        public List<String> lineUids;
        public String cityId;
    }

    public RealTimeBusSearchWrapper(RealTimeBusParams realTimeBusParams) {
        this(realTimeBusParams, null);
    }

    /**
     * A null argument leaves searchParams as the superclass set it. keywordParams stays null, so
     * createSearchParams cannot be called on an instance built this way.
     */
    public RealTimeBusSearchWrapper(RealTimeBusSearchParams realTimeBusSearchParams) {
        if (realTimeBusSearchParams != null) {
            searchParams = realTimeBusSearchParams;
        }
    }

    public RealTimeBusSearchWrapper(RealTimeBusParams realTimeBusParams, Map<String, Object> param) {
        this.keywordParams = realTimeBusParams;
        this.param = param;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        return 0;
    }

    @Override
    public void createSearchParams() {
        // keywordParams must be non-null here. Extra parameters are attached only when the map has
        // at least one entry.
        RealTimeBusSearchParams realTimeBusSearchParams = new RealTimeBusSearchParams(keywordParams.stationUid, 
                keywordParams.stationUids, keywordParams.lineUids, keywordParams.cityId);
        if (param != null && !param.isEmpty()) {
            realTimeBusSearchParams.setExtParams(param);
        }
        searchParams = realTimeBusSearchParams;
    }


}
