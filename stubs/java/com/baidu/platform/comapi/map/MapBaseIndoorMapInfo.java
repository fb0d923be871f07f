package com.baidu.platform.comapi.map;

/**
 * Stand-in for the native engine's description of the indoor map in focus: the building and its
 * type (1402 is an airport).
 */
public class MapBaseIndoorMapInfo {
    private final String mBuildingId;
    private final int mIndoorType;

    public MapBaseIndoorMapInfo(String buildingId, int indoorType) {
        mBuildingId = buildingId;
        mIndoorType = indoorType;
    }

    public String getBuildingId() {
        return mBuildingId;
    }

    public int getIndoorType() {
        return mIndoorType;
    }
}
