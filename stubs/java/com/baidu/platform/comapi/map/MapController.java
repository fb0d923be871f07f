package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * Stand-in for the controller of the native map engine behind MapGLSurfaceView: it holds the
 * engine (AppBaseMap), the 3D gesture switch, the city of the map's area and the indoor map in focus (none until the engine
 * focuses a building).
 */
public class MapController {
    private final MapGLSurfaceView mMapView;
    private final AppBaseMap mBaseMap = new AppBaseMap();
    private boolean m3DGestureEnable = true;
    private MapBaseIndoorMapInfo mFocusedIndoorMapInfo;
    /** The city of the map's area; the engine's data covers Beijing (131), where it starts. */
    private int mCityId = 131;

    public MapController(MapGLSurfaceView mapView) {
        mMapView = mapView;
    }

    public MapGLSurfaceView getMapView() {
        return mMapView;
    }

    public AppBaseMap getBaseMap() {
        return mBaseMap;
    }

    public void set3DGestureEnable(boolean enable) {
        m3DGestureEnable = enable;
    }

    public boolean is3DGestureEnable() {
        return m3DGestureEnable;
    }

    public int getCityId() {
        return mCityId;
    }

    public void setCityId(int cityId) {
        mCityId = cityId;
    }

    public MapBaseIndoorMapInfo getFocusedBaseIndoorMapInfo() {
        return mFocusedIndoorMapInfo;
    }

    public void setFocusedBaseIndoorMapInfo(MapBaseIndoorMapInfo info) {
        mFocusedIndoorMapInfo = info;
    }
}
