/*
 * RoutePlanByBusSearchParams sends the chosen means as "ctype".
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/** The means of a cross-city plan: train, plane, coach, or any. */
public enum RoutePlanByCityCrossBusType {
    TRAIN, PLANE, COACH, MIXED
}
