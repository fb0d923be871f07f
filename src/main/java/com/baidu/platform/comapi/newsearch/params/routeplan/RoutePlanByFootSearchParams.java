/*
 * Forms a walking or running route request on top of RoutePlanSearchParams. The shorter
 * constructors default to walking with distance and index 0. getQt picks the query from the type,
 * and formRequest adds the running keys after the parent has filled the map.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.Map;

/**
 * A walking route (qt=walk), or a running route (qt=run) with the wanted distance ("run_dis", map
 * units) and the index of the loop asked for ("run_index").
 */
public class RoutePlanByFootSearchParams extends RoutePlanSearchParams {
    public enum WalkSearchType {
        WALK, RUNNING
    }

    /**
     * Fixed at construction. A null type counts as walking, because both getQt and formRequest
     * test only for RUNNING.
     */
    private final WalkSearchType type;
    private final int runDis;
    private final int runIndex;

    public RoutePlanByFootSearchParams(RouteNodeInfo start, RouteNodeInfo end) {
        this(start, end, WalkSearchType.WALK, 0, 0);
    }

    public RoutePlanByFootSearchParams(RouteNodeInfo start, RouteNodeInfo end, Map<String, Object> extParams) {
        this(start, end, extParams, WalkSearchType.WALK, 0, 0);
    }

    public RoutePlanByFootSearchParams(RouteNodeInfo start, RouteNodeInfo end, WalkSearchType type, int runDis,
            int runIndex) {
        super(start, end);
        this.type = type;
        this.runDis = runDis;
        this.runIndex = runIndex;
    }

    public RoutePlanByFootSearchParams(RouteNodeInfo start, RouteNodeInfo end, Map<String, Object> extParams,
            WalkSearchType type, int runDis, int runIndex) {
        this(start, end, type, runDis, runIndex);
        // Extra params are set after the chained constructor has fixed the type, distance and
        // index.
        setExtParams(extParams);
    }

    @Override
    protected String getQt() {
        return type == WalkSearchType.RUNNING ? "run" : "walk";
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        String url = super.formRequest(urlProvider, params);
        // Walking never sends run_dis or run_index, even when the values passed were nonzero.
        if (type == WalkSearchType.RUNNING) {
            params.put("run_dis", String.valueOf(runDis));
            params.put("run_index", String.valueOf(runIndex));
        }
        return url;
    }
}
