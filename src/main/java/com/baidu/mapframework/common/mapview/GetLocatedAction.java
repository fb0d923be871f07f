/*
 * Listens to the location manager for as long as the Stateful lives, asking for BD09 coordinates.
 * Only the first usable location moves the centre of the shared map view.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * The first location after the map is shown moves the map centre there, once.
 */
public class GetLocatedAction implements Stateful, LocationChangeListener {
    /**
     * Set once the map has been centred and never cleared, so a later destroy and create on the
     * same object do not centre the map again.
     */
    private boolean mLocated;

    @Override
    public void onStateCreate() {
        LocationManager.getInstance().addLocationChangeListener(this);
    }

    @Override
    public void onStateDestroy() {
        LocationManager.getInstance().removeLocationChangeListener(this);
    }

    @Override
    public CoordType onGetCoordType() {
        return CoordType.CoordType_BD09;
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // An update without a map view or location data leaves mLocated false, so the next update
        // can still centre the map.
        if (!mLocated && mapView != null && locData != null) {
            mLocated = true;
            mapView.setMapCenter(new GeoPoint(locData.latitude, locData.longitude));
        }
    }
}
