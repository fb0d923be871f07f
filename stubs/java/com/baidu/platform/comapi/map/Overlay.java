package com.baidu.platform.comapi.map;

/**
 * Stand-in for an overlay drawn by the native map engine: it keeps its engine layer id, its render
 * data and whether it is shown; an update redraws the map view it is on.
 */
public class Overlay {
    public int mLayerID;
    MapGLSurfaceView mMapView;
    private String mData = "";
    private boolean mShow;

    public void setData(String data) {
        mData = data == null ? "" : data;
    }

    public String getData() {
        return mData;
    }

    public void SetOverlayShow(boolean show) {
        mShow = show;
    }

    public boolean IsOverlayShow() {
        return mShow;
    }

    public void UpdateOverlay() {
        if (mMapView != null) {
            mMapView.invalidate();
        }
    }

    public void clear() {
        mData = "";
        UpdateOverlay();
    }
}
