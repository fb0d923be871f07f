package com.baidu.mapframework.common.mapview.action;

/**
 * The action of the search layer of the map; SimpleMapLayout holds a field of this type and creates none.
 */
public class MapSearchLayer {
}
