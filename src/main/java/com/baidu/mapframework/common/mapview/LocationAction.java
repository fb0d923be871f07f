/*
 * Handles clicks on the locate button for as long as the Stateful lives. Each click moves the map
 * position status to the next value in the enum's order, reading and writing the status through
 * ComMapApiImp.
 */
package com.baidu.mapframework.common.mapview;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.api.ComMapApiImp;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * The locate button: with a location, a click steps the position status normal, following,
 * compass and back to normal, and moves the map centre to the location when it starts following.
 */
public class LocationAction implements Stateful, View.OnClickListener {
    private final View mButton;

    public LocationAction(View layout) {
        mButton = layout.findViewById(R.id.mapview_locate);
    }

    @Override
    public void onStateCreate() {
        mButton.setOnClickListener(this);
    }

    @Override
    public void onStateDestroy() {
        mButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Without a valid location a click does nothing, so the status keeps its current value.
        if (!LocationManager.getInstance().isLocationValid()) {
            return;
        }
        MapViewConfig.PositionStatus[] all = MapViewConfig.PositionStatus.values();
        // Takes the next value in declaration order and wraps around. For example COMPASS has
        // ordinal 2; 2 + 1 is 3, and 3 % 3 is 0, which gives NORMAL.
        MapViewConfig.PositionStatus next = all[(ComMapApiImp.getInstance().getMapPositionStatus().ordinal() + 1) % all.length];
        if (next == MapViewConfig.PositionStatus.FOLLOWING) {
            LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
            // The centre is set before the status, and only on the step into FOLLOWING.
            ComMapApiImp.getInstance().setMapCenter(new GeoPoint(loc.latitude, loc.longitude));
        }
        ComMapApiImp.getInstance().setMapPositionStatus(next);
        // The button shows as selected in FOLLOWING and COMPASS, the two statuses in which the map
        // tracks the position.
        mButton.setSelected(next != MapViewConfig.PositionStatus.NORMAL);
    }
}
