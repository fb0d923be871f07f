/*
 * The declared order fixes each constant's ordinal, from LESS_TIME at 0 to LESS_BLOCK at 3.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/** What a car route favours: least time, shortest way, no highway, or avoiding jams. */
public enum RoutePlanByCarStrategy {
    LESS_TIME, LESS_WAY, LESS_HIGHWAY, LESS_BLOCK
}
