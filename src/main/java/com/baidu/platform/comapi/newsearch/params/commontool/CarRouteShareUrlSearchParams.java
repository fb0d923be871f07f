/*
 * Builds the parameters of a share request for a car, walking or riding route. All three pass
 * "car" as the share type, so only the "route" number tells them apart. The constructor fixes the
 * values, and formShare writes them when the parent's formRequest runs.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

/** Share URL of a car (0), walking (1) or riding (2) route between two ends. */
public class CarRouteShareUrlSearchParams extends ShareUrlSearchParams {
    private final int cityId;
    private final Point startPoint;
    private final String startName;
    private final int startCityId;
    private final Point endPoint;
    private final String endName;
    private final int endCityId;
    private final int routeType;

    public CarRouteShareUrlSearchParams(int cityId, Point startPoint, String startName, int startCityId,
            Point endPoint, String endName, int endCityId, int routeType) {
        super("car");
        this.cityId = cityId;
        this.startPoint = startPoint;
        this.startName = startName;
        this.startCityId = startCityId;
        this.endPoint = endPoint;
        this.endName = endName;
        this.endCityId = endCityId;
        this.routeType = routeType;
    }

    @Override
    protected void formShare(Map<String, String> params) {
        params.put("c", String.valueOf(cityId));
        put(params, "sloc", point(startPoint));
        put(params, "sn", startName);
        // The city ids of both ends are ints and are always written, even when zero, so a route
        // inside one city may send the same id as c, sc and ec.
        params.put("sc", String.valueOf(startCityId));
        put(params, "eloc", point(endPoint));
        put(params, "en", endName);
        params.put("ec", String.valueOf(endCityId));
        params.put("route", String.valueOf(routeType));
    }
}
