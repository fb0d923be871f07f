/*
 * Forms a bus route request on top of RoutePlanSearchParams. getQt gives "bus", and the setters
 * store optional choices. formRequest lets the parent write the route and pick the URL, then adds
 * these keys to the same map, so every setter must run before the request is formed.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.Map;

/**
 * A bus route (qt=bus): in a city with the bus strategy ("st"), or, when start and end lie in
 * different cities, across them with the cross-city strategy ("cst"), means ("ctype"), train
 * number strategy ("fy"), date and start time; "mix" lets plans ride a bike, "target" and "rn"
 * ask for the bubble form with one plan.
 */
public class RoutePlanByBusSearchParams extends RoutePlanSearchParams {
    private boolean mixRide;
    private String target;
    /**
     * Zero by default, which leaves "rn" out of the request.
     */
    private int rn;
    private RoutePlanByBusStrategy strategy;
    /**
     * Zero by default and always sent.
     */
    private int fy;
    private String date;
    private String startTimes;
    private RoutePlanByCityCrossBusStrategy crossStrategy;
    private RoutePlanByCityCrossBusType crossType;

    public RoutePlanByBusSearchParams(RouteNodeInfo start, RouteNodeInfo end) {
        super(start, end);
    }

    public void setMixRide(boolean mixRide) {
        this.mixRide = mixRide;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public void setRoutePlanByBusStrategy(RoutePlanByBusStrategy strategy) {
        this.strategy = strategy;
    }

    public void setFy(int fy) {
        this.fy = fy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartTimes(String startTimes) {
        this.startTimes = startTimes;
    }

    public void setRoutePlanByCityCrossBusStrategy(RoutePlanByCityCrossBusStrategy crossStrategy) {
        this.crossStrategy = crossStrategy;
    }

    public void setRoutePlanByCityCrossBusType(RoutePlanByCityCrossBusType crossType) {
        this.crossType = crossType;
    }

    @Override
    protected String getQt() {
        return "bus";
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        String url = super.formRequest(urlProvider, params);
        // Always sent: "1" when mixRide is true and "0" otherwise; mixRide is false by default.
        params.put("mix", mixRide ? "1" : "0");
        put(params, "target", target);
        // Only a positive count is sent. 0 or a negative value leaves the key out, while setRn(1)
        // sends "rn"="1".
        if (rn > 0) {
            params.put("rn", String.valueOf(rn));
        }
        // The strategy enums are handed to put as they are, and each stays null until its setter
        // runs.
        put(params, "st", strategy);
        params.put("fy", String.valueOf(fy));
        put(params, "date", date);
        put(params, "time", startTimes);
        put(params, "cst", crossStrategy);
        put(params, "ctype", crossType);
        return url;
    }
}
