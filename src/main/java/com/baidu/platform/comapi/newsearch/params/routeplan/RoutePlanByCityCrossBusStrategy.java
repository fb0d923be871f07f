/*
 * Eleven orderings. The declared order fixes each constant's ordinal, from ROUTE_TIME_FIRST at 0
 * to RECOMMEND at 10. RoutePlanByBusSearchParams sends the chosen one as "cst".
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/** How cross-city plans are ordered. */
public enum RoutePlanByCityCrossBusStrategy {
    ROUTE_TIME_FIRST, START_TIME_FIRST, ARRIVE_TIME_FIRST, ROUTE_TIME_SHORT_TO_LONG, ROUTE_TIME_LONG_TO_SHORT,
    START_TIME_EARLY_TO_LATE, START_TIME_LATE_TO_EARLY, PRICE_LOW_TO_HIGH, PRICE_HIGH_TO_LOW, NEAREST_MY_LOCATION,
    RECOMMEND
}
