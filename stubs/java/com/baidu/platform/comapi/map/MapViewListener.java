package com.baidu.platform.comapi.map;

/**
 * Stand-in for the engine's map view callback: told of each change of the map status.
 */
public interface MapViewListener {
    void onMapStatusChange(MapStatus status);
}
