/*
 * Builds the car route request: the parent's formRequest fills the fields every route shares, then
 * the strategy, traffic and cache values are added to the same map. The setters may be called in
 * any order before formRequest. Any field left unset is sent with its default: LESS_TIME, traffic
 * 0 and cache on.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.Map;

/**
 * A car route (qt=car) with its strategy ("st"), traffic setting ("traffic": 0 none, 1 with the
 * traffic of the hour, 2 with it and no cached route) and whether a cached route may be used.
 */
public class RoutePlanByMCarSearchParams extends RoutePlanSearchParams {
    private int routeTraffic;
    private RoutePlanByCarStrategy strategy = RoutePlanByCarStrategy.LESS_TIME;
    private boolean bCache = true;

    public RoutePlanByMCarSearchParams(RouteNodeInfo start, RouteNodeInfo end) {
        super(start, end);
    }

    public void setRouteTraffic(int routeTraffic) {
        this.routeTraffic = routeTraffic;
    }

    public void setRoutePlanByCarStrategy(RoutePlanByCarStrategy strategy) {
        this.strategy = strategy;
    }

    public void setbCache(boolean bCache) {
        this.bCache = bCache;
    }

    @Override
    protected String getQt() {
        return "car";
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        // The parent runs first so qt and the node keys are already in the map. getSearchUrl takes
        // no map, so the keys put below still land in the same map the parent filled.
        String url = super.formRequest(urlProvider, params);
        // The enum constant's name is sent as it stands, e.g. LESS_TIME gives st=LESS_TIME.
        params.put("st", strategy.name());
        params.put("traffic", String.valueOf(routeTraffic));
        // true gives "1" and false gives "0"; the field starts as true.
        params.put("cache", bCache ? "1" : "0");
        return url;
    }
}
