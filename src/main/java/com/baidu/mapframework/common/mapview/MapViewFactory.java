/*
 * Creates the single map view the first time it is asked for and returns that same view on every
 * later call. Both methods are synchronized on the instance, so two concurrent first calls still
 * make only one view.
 */
package com.baidu.mapframework.common.mapview;

import android.content.Context;

import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Holds the one map view of the process, made on the application context when first asked for;
 * null only before the application has started. The launcher's home shows it.
 */
public class MapViewFactory {
    private static final MapViewFactory INSTANCE = new MapViewFactory();
    private MapGLSurfaceView mMapView;

    public static MapViewFactory getInstance() {
        return INSTANCE;
    }

    public synchronized MapGLSurfaceView getMapView() {
        // Uses the cached context, so this returns null until that context exists; callers must
        // check for null.
        return initMapView(JNIInitializer.getCachedContext());
    }

    /** The map view, made on the context's application context if there is none yet. */
    public synchronized MapGLSurfaceView initMapView(Context context) {
        // Once the view exists, the context argument is ignored.
        if (mMapView == null && context != null) {
            // Built on the application context, so the view does not hold on to an activity.
            mMapView = new MapGLSurfaceView(context.getApplicationContext());
        }
        return mMapView;
    }
}
