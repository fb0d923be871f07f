/*
 * Wires the zoom-in and zoom-out views to the shared map view. Clicks count only between
 * onStateCreate and onStateDestroy.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * The zoom buttons: each click zooms the map in or out by one level.
 */
public class ZoomAction implements Stateful, View.OnClickListener {
    private final View mZoomIn;
    private final View mZoomOut;

    public ZoomAction(View layout) {
        mZoomIn = layout.findViewById(R.id.zoom_in);
        mZoomOut = layout.findViewById(R.id.zoom_out);
    }

    @Override
    public void onStateCreate() {
        // The listeners are set here and cleared in onStateDestroy, so the views hold this object
        // only while the state lives.
        mZoomIn.setOnClickListener(this);
        mZoomOut.setOnClickListener(this);
    }

    @Override
    public void onStateDestroy() {
        mZoomIn.setOnClickListener(null);
        mZoomOut.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // A click made while there is no map view does nothing.
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if (mapView != null) {
            // The current level is truncated before the step, so 15.6 becomes 16 on zoom in and 14
            // on zoom out.
            mapView.setZoomLevel((int) mapView.getZoomLevel() + (v == mZoomIn ? 1 : -1));
        }
    }
}
