package com.baidu.mapframework.common.mapview;

import android.content.Context;

import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Holds the one map view of the process. The launcher's home creates it; everything else reads
 * it through getMapView, which is null until then.
 */
public class MapViewFactory {
    private static final MapViewFactory INSTANCE = new MapViewFactory();
    private MapGLSurfaceView mMapView;

    public static MapViewFactory getInstance() {
        return INSTANCE;
    }

    /** Creates the map view on the application context the first time; later calls return it. */
    public synchronized MapGLSurfaceView initMapView(Context context) {
        if (mMapView == null) {
            mMapView = new MapGLSurfaceView(context.getApplicationContext());
        }
        return mMapView;
    }

    public MapGLSurfaceView getMapView() {
        return mMapView;
    }
}
