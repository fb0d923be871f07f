package com.baidu.platform.comapi.map;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the engine's overlay of marker items on a map view, all drawn with one icon.
 */
public class ItemizedOverlay extends Overlay {
    private final Drawable mMarker;

    public ItemizedOverlay(Drawable marker, MapGLSurfaceView mapView) {
        mMarker = marker;
        mMapView = mapView;
    }

    public Drawable getMarker() {
        return mMarker;
    }
}
