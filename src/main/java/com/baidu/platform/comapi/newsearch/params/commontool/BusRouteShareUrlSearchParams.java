/*
 * Builds the parameters of a share request for one bus route plan. The constructor fixes every
 * value and passes "bus" up as the share type. formShare is called by the parent's formRequest
 * after qt and type are set, and writes the values into the request map.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

/** Share URL of a bus route: city, plan index, the two ends and the bus type. */
public class BusRouteShareUrlSearchParams extends ShareUrlSearchParams {
    private final int cityId;
    private final int routeIndex;
    private final Point startPoint;
    private final String startName;
    private final Point endPoint;
    private final String endName;
    private final String busType;

    public BusRouteShareUrlSearchParams(int cityId, int routeIndex, Point startPoint, String startName,
            Point endPoint, String endName, String busType) {
        super("bus");
        this.cityId = cityId;
        this.routeIndex = routeIndex;
        this.startPoint = startPoint;
        this.startName = startName;
        this.endPoint = endPoint;
        this.endName = endName;
        this.busType = busType;
    }

    @Override
    protected void formShare(Map<String, String> params) {
        params.put("c", String.valueOf(cityId));
        // City id and plan index are ints, so they are always sent, zero included; a plan index of
        // 2, for example, goes as "2".
        params.put("index", String.valueOf(routeIndex));
        put(params, "sloc", point(startPoint));
        put(params, "sn", startName);
        put(params, "eloc", point(endPoint));
        put(params, "en", endName);
        put(params, "bustype", busType);
    }
}
