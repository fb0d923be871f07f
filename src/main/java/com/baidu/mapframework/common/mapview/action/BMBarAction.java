/*
 * On create, when the map has an indoor map in focus, shows the floor layout and records in
 * BMBarManager that an indoor bar is shown. On destroy, hides the bar's wrapper view and clears
 * both flags.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * The indoor floor bar: shown on attach when the map has an indoor map in focus, hidden on
 * detach; BMBarManager keeps whether it shows.
 */
public class BMBarAction implements Stateful {
    private final SimpleMapLayout mLayout;

    public BMBarAction(SimpleMapLayout layout) {
        mLayout = layout;
    }

    @Override
    public void onStateCreate() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // Without a map view or a focused indoor map nothing changes, so the visibility and the
        // flags keep their earlier values.
        if (mapView != null && mapView.getController().getFocusedBaseIndoorMapInfo() != null) {
            mLayout.setFloorLayoutVisible(true);
            BMBarManager.getInstance().setBarShow(true, true);
        }
    }

    @Override
    public void onStateDestroy() {
        notShowBMBar();
    }

    public void notShowBMBar() {
        View bar = mLayout.findViewById(R.id.fl_bmbar_wrapper);
        // If the layout has no wrapper view, only the flags are cleared.
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
        BMBarManager.getInstance().setBarShow(false, false);
    }
}
