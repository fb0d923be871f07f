/*
 * Ties the button's clicks and selected state to the travel layer setting for as long as the
 * Stateful lives. The stored setting, not the button, decides the current state.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.travelmap.TravelRemoteHandler;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.util.acd.Stateful;

/**
 * The city roaming button: while enabled, a click turns the travel roaming layer on or off (the
 * setting GlobalConfig keeps) and shows it on the map. It starts disabled.
 */
public class CityExplorationAction implements Stateful, View.OnClickListener {
    private final View mButton;

    public CityExplorationAction(View layout) {
        mButton = layout.findViewById(R.id.city_exploration);
        mButton.setEnabled(false);
    }

    @Override
    public void onStateCreate() {
        mButton.setOnClickListener(this);
        // Restores the selected look from the stored setting, which may have changed while the
        // layout was detached.
        mButton.setSelected(GlobalConfig.getInstance().isTravelMapLayerOn());
    }

    @Override
    public void onStateDestroy() {
        mButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Flips the stored setting, shows the new value on the button, then calls
        // TravelRemoteHandler's onResume so the map shows the change.
        boolean on = !GlobalConfig.getInstance().isTravelMapLayerOn();
        GlobalConfig.getInstance().setTravelMapLayerOn(on);
        mButton.setSelected(on);
        TravelRemoteHandler.getInstance().onResume();
    }

    /**
     * Called from outside to allow or block clicks; the constructor leaves the button disabled.
     */
    public void enableBtn(boolean enable) {
        mButton.setEnabled(enable);
    }
}
