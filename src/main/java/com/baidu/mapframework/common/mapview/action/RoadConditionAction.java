/*
 * Handles the road button for as long as the Stateful lives. Whether the traffic layer shows on
 * the base map decides the state; it is read on create and on each click.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * The road condition button: a click turns the traffic layer on or off, and the button shows
 * selected while it is on.
 */
public class RoadConditionAction implements Stateful, View.OnClickListener {
    private final View mButton;

    public RoadConditionAction(View layout) {
        mButton = layout.findViewById(R.id.map_road);
    }

    @Override
    public void onStateCreate() {
        mButton.setOnClickListener(this);
        // Brings the button in line with the layer, which may have changed while the layout was
        // detached.
        mButton.setSelected(EngineLayerAction.isShown(AppBaseMap.LAYER_TRAFFIC));
    }

    @Override
    public void onStateDestroy() {
        mButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Reads the layer, flips it and shows the result on the button. With no map view isShown
        // is false, so a click asks to show the layer and marks the button selected.
        boolean on = !EngineLayerAction.isShown(AppBaseMap.LAYER_TRAFFIC);
        EngineLayerAction.show(AppBaseMap.LAYER_TRAFFIC, on);
        mButton.setSelected(on);
    }

    public void setLastChangeConfig(boolean changed) {
    }
}
