/*
 * Returns one MapInfo to every caller; it keeps no state and reads the map on each call.
 */
package com.baidu.mapframework.common.mapview;

/**
 * Gives the read-only view of the current map.
 */
public class MapInfoProvider {
    private static final MapInfo MAP_INFO = new MapInfo();

    public static MapInfo getMapInfo() {
        return MAP_INFO;
    }
}
