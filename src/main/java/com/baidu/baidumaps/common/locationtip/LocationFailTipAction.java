/*
 * Drives the location-fail tip across a state's lifetime. On create it registers for location
 * updates and shows the tip unless a valid location already exists. The first update hides it, and
 * on destroy it unregisters and hides it.
 */
package com.baidu.baidumaps.common.locationtip;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.util.acd.Stateful;

/**
 * The tip that the location failed: shown while the map is shown without a location, gone with
 * the first location.
 */
public class LocationFailTipAction implements Stateful, LocationChangeListener {
    private final View mTip;

    public LocationFailTipAction(View layout) {
        mTip = layout.findViewById(R.id.location_fail_tip);
    }

    @Override
    public void onStateCreate() {
        LocationManager.getInstance().addLocationChangeListener(this);
        mTip.setVisibility(LocationManager.getInstance().isLocationValid() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStateDestroy() {
        LocationManager.getInstance().removeLocationChangeListener(this);
        mTip.setVisibility(View.GONE);
    }

    @Override
    public CoordType onGetCoordType() {
        return CoordType.CoordType_BD09;
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        // Posted to the view, so the visibility change runs on the UI thread whatever thread
        // delivers the update.
        mTip.post(new Runnable() {
            @Override
            public void run() {
                mTip.setVisibility(View.GONE);
            }
        });
    }
}
