/*
 * Turns the street layer of the base map on and off through EngineLayerAction's helpers and keeps
 * the button's selected state in step. Outside callers enable or disable the button. Disabling the
 * button or destroying the Stateful always turns the layer off and clears the selection.
 */
package com.baidu.mapframework.common.mapview.action;

import android.app.Activity;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * The street view button: while enabled, a click turns street mode (the street layer of the map)
 * on or off, and the button shows selected while it is on. It starts disabled.
 */
public class StreetscapeAction implements Stateful, View.OnClickListener {
    private final View mButton;
    private Activity mActivity;

    public StreetscapeAction(View layout) {
        mButton = layout.findViewById(R.id.map_street);
        mButton.setEnabled(false);
    }

    @Override
    public void onStateCreate() {
        mButton.setOnClickListener(this);
    }

    @Override
    public void onStateDestroy() {
        mButton.setOnClickListener(null);
        // Leaving the map layout ends street mode, so the layer does not stay on after detach.
        closeStreetMode();
    }

    @Override
    public void onClick(View v) {
        // The layer's current state decides which way the click toggles, not the button's selected
        // flag.
        boolean on = !EngineLayerAction.isShown(AppBaseMap.LAYER_STREET);
        EngineLayerAction.show(AppBaseMap.LAYER_STREET, on);
        mButton.setSelected(on);
    }

    /**
     * Tells whether clicks are allowed right now.
     */
    public boolean isStreetBtnEnabled() {
        return mButton.isEnabled();
    }

    public void enableStreetBtn() {
        mButton.setEnabled(true);
    }

    /** Disables the button and leaves street mode. */
    public void disableStreetBtn() {
        mButton.setEnabled(false);
        closeStreetMode();
    }

    public void closeStreetMode() {
        EngineLayerAction.show(AppBaseMap.LAYER_STREET, false);
        mButton.setSelected(false);
    }

    /** The activity that street mode runs in. */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }
}
