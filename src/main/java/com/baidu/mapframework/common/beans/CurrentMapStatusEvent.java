/*
 * Carries the new position status over the event bus; DefaultSensorEventListener receives it to
 * adjust the rotation sensor.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.common.mapview.MapViewConfig;

/**
 * Posted when the map's position status changes.
 */
public class CurrentMapStatusEvent {
    public final MapViewConfig.PositionStatus status;

    public CurrentMapStatusEvent(MapViewConfig.PositionStatus status) {
        this.status = status;
    }
}
