package com.baidu.platform.comapi.newsearch.params.routeplan;

/** What a bus route in a city favours. */
public enum RoutePlanByBusStrategy {
    /** least time overall */
    RECOMMEND,
    /** fewest changes */
    TRANSFER_FIRST,
    /** least walking */
    WALK_FIRST,
    /** no subway */
    NO_SUBWAY,
    /** subway when it can */
    SUBWAY_FIRST
}
