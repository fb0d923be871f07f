/*
 * A riding route request: getQt gives the parent "bike", and the second constructor also hands
 * extra params to setExtParams.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import java.util.Map;

/** A riding route (qt=bike). */
public class RoutePlanByBikeSearchParams extends RoutePlanSearchParams {

    public RoutePlanByBikeSearchParams(RouteNodeInfo start, RouteNodeInfo end) {
        super(start, end);
    }

    public RoutePlanByBikeSearchParams(RouteNodeInfo start, RouteNodeInfo end, Map<String, Object> extParams) {
        super(start, end);
        setExtParams(extParams);
    }

    @Override
    protected String getQt() {
        return "bike";
    }
}
