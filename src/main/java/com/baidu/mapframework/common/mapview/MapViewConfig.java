/*
 * Holds the position status and the map mode as plain fields on one shared instance, with no
 * locking and no change notification. The location listeners and MapLayerAction read these values.
 */
package com.baidu.mapframework.common.mapview;

/**
 * The map's display settings: how the map follows the position (normal, following, compass) and
 * the map mode (2D, 3D, satellite).
 */
public class MapViewConfig {
    private static final MapViewConfig INSTANCE = new MapViewConfig();
    private PositionStatus mPositionStatus = PositionStatus.NORMAL;
    private MapMode mMapMode = MapMode._2D;

    /**
     * The declaration order matters, because LocationAction steps through these values by ordinal.
     */
    public enum PositionStatus {
        NORMAL, FOLLOWING, COMPASS
    }

    public enum MapMode {
        _2D, _3D, SATELLITE
    }

    public static MapViewConfig getInstance() {
        return INSTANCE;
    }

    public PositionStatus getPositionStatus() {
        return mPositionStatus;
    }

    public void setPositionStatus(PositionStatus status) {
        mPositionStatus = status;
    }

    public MapMode getMapMode() {
        return mMapMode;
    }

    public void setMapMode(MapMode mode) {
        mMapMode = mode;
    }
}
