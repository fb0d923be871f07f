/*
 * Ties a map view listener's registration to the Stateful lifecycle. Creation adds the listener to
 * the factory's map view and destruction removes it; both steps are skipped when there is no map
 * view.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapViewListener;

/**
 * A listener of the map view, registered with it while created. Subclasses override the events
 * they handle.
 */
public abstract class BaseMapViewListener implements Stateful, MapViewListener {

    @Override
    public void onStateCreate() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if (mapView != null) {
            mapView.addMapViewListener(this);
        }
    }

    @Override
    public void onStateDestroy() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if (mapView != null) {
            mapView.removeMapViewListener(this);
        }
    }

    /**
     * An empty default, so a subclass that handles only other events does not have to override
     * this one.
     */
    @Override
    public void onMapStatusChange(MapStatus status) {
    }
}
