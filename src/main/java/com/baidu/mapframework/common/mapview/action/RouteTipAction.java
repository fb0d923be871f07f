package com.baidu.mapframework.common.mapview.action;

/**
 * The action of the route tip of the map; SimpleMapLayout holds a field of this type and creates none.
 */
public class RouteTipAction {
}
