/*
 * Shows one fixed engine layer when the Stateful is created and hides it when it is destroyed. The
 * button actions also use the static helpers to switch and query single layers on the map view's
 * base map.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Shows one of the engine's layers while the map layout is attached.
 */
abstract class EngineLayerAction implements Stateful {
    private final int mLayerId;

    EngineLayerAction(int layerId) {
        mLayerId = layerId;
    }

    @Override
    public void onStateCreate() {
        show(mLayerId, true);
    }

    @Override
    public void onStateDestroy() {
        show(mLayerId, false);
    }

    static void show(int layerId, boolean show) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // Without a map view the request is dropped without any error.
        if (mapView != null) {
            mapView.getController().getBaseMap().ShowLayers(layerId, show);
        }
    }

    static boolean isShown(int layerId) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // With no map view, the layer reads as not shown.
        return mapView != null && mapView.getController().getBaseMap().LayersIsShow(layerId);
    }
}
