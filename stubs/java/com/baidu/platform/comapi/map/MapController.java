package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;
import com.baidu.platform.comjni.search.SearchEngine;

/**
 * Stand-in for the controller of the native map engine behind MapGLSurfaceView: it holds the
 * engine (AppBaseMap), the 3D gesture switch, the city of the map's centre (from the engine's city
 * data) and the indoor map in focus (none until the engine focuses a building).
 */
public class MapController {
    private final MapGLSurfaceView mMapView;
    private final AppBaseMap mBaseMap = new AppBaseMap();
    private boolean m3DGestureEnable = true;
    private MapBaseIndoorMapInfo mFocusedIndoorMapInfo;
    /** The last city the map's centre was in; the map starts on Beijing (131). */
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

    /** The city whose area holds the map's centre; outside the data's cities, the last one it was in. */
    public int getCityId() {
        MapStatus status = mMapView.getMapStatus();
        int city = SearchEngine.cityAt(status.centerPtX, status.centerPtY);
        if (city != 0) {
            mCityId = city;
        }
        return mCityId;
    }

    public MapBaseIndoorMapInfo getFocusedBaseIndoorMapInfo() {
        return mFocusedIndoorMapInfo;
    }

    public void setFocusedBaseIndoorMapInfo(MapBaseIndoorMapInfo info) {
        mFocusedIndoorMapInfo = info;
    }
}
