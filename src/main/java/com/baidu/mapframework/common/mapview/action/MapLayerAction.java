/*
 * One listener serves four views and tells them apart by identity. The layer button opens or
 * closes the mode panel, and each of the three mode views sets the map mode through ComMapApiImp.
 * The panel is a plain view whose visibility is its open state, and it is closed when the Stateful
 * is destroyed.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.api.ComMapApiImp;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.util.acd.Stateful;

/**
 * The layer button: a click opens or closes the panel of map modes (2D, 3D, satellite); picking
 * one sets the mode and closes the panel.
 */
public class MapLayerAction implements Stateful, View.OnClickListener {
    private final View mButton;
    private final View mPanel;
    private final View m2D;
    private final View m3D;
    private final View mSatellite;

    public MapLayerAction(View layout) {
        mButton = layout.findViewById(R.id.rl_layer);
        mPanel = layout.findViewById(R.id.map_layer_panel);
        m2D = layout.findViewById(R.id.map_mode_2d);
        m3D = layout.findViewById(R.id.map_mode_3d);
        mSatellite = layout.findViewById(R.id.map_mode_satellite);
    }

    @Override
    public void onStateCreate() {
        // Only the button and the three mode views get this listener; the panel itself gets none.
        for (View v : new View[]{mButton, m2D, m3D, mSatellite}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onStateDestroy() {
        // Closes the panel before the listeners are removed, so it is not left open for the next
        // attach.
        dismissPopupWindow();
        for (View v : new View[]{mButton, m2D, m3D, mSatellite}) {
            v.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mButton) {
            if (isPopupWindowShowing()) {
                dismissPopupWindow();
            } else {
                // The selection marks are refreshed from MapViewConfig each time the panel opens,
                // so a mode changed elsewhere is shown correctly.
                MapViewConfig.MapMode mode = MapViewConfig.getInstance().getMapMode();
                m2D.setSelected(mode == MapViewConfig.MapMode._2D);
                m3D.setSelected(mode == MapViewConfig.MapMode._3D);
                mSatellite.setSelected(mode == MapViewConfig.MapMode.SATELLITE);
                mPanel.setVisibility(View.VISIBLE);
            }
            // Returns early, so the mode-setting code below runs only for the three mode views.
            return;
        }
        // Any view other than m2D and m3D falls through to SATELLITE; only the four views
        // registered above can reach this line.
        ComMapApiImp.getInstance().setMapMode(v == m2D ? MapViewConfig.MapMode._2D
                : v == m3D ? MapViewConfig.MapMode._3D : MapViewConfig.MapMode.SATELLITE);
        dismissPopupWindow();
    }

    public boolean isPopupWindowShowing() {
        return mPanel.getVisibility() == View.VISIBLE;
    }

    public void dismissPopupWindow() {
        mPanel.setVisibility(View.GONE);
    }
}
