package com.baidu.platform.comapi.map;

/**
 * Stand-in for the native engine's description of the indoor map in focus: the building, the
 * floor shown and the building's type (1402 is an airport).
 */
public class MapBaseIndoorMapInfo {
    private final String mBuildingId;
    private final String mFloorId;
    private final int mIndoorType;

    public MapBaseIndoorMapInfo(String buildingId, String floorId, int indoorType) {
        mBuildingId = buildingId;
        mFloorId = floorId;
        mIndoorType = indoorType;
    }

    public String getBuildingId() {
        return mBuildingId;
    }

    public String getFloorId() {
        return mFloorId;
    }

    public int getIndoorType() {
        return mIndoorType;
    }
}
