/*
 * The constant names are the text that RouteNodeInfo.toJson sends as "type".
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/** How a route node is given: by uid, by map point or by keyword. */
public enum RouteNodeType {
    UID, LOCATION, KEYWORD
}
