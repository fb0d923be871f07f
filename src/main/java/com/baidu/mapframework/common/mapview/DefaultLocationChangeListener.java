/*
 * Registers with the location manager for as long as the Stateful lives and asks for BD09
 * coordinates. Each update then moves the centre of the shared map view to the new location,
 * unless the position status is NORMAL.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * While the map follows the position (following or compass status), each new location moves the
 * map centre there.
 */
public class DefaultLocationChangeListener implements Stateful, LocationChangeListener {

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
        // The coordinate type asked for; the latitude and longitude used below arrive in this
        // type.
        return CoordType.CoordType_BD09;
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // Does nothing without a map view or location data, or in NORMAL status, so the user can
        // pan freely there. FOLLOWING and COMPASS both move the centre.
        if (mapView != null && locData != null
                && MapViewConfig.getInstance().getPositionStatus() != MapViewConfig.PositionStatus.NORMAL) {
            mapView.setMapCenter(new GeoPoint(locData.latitude, locData.longitude));
        }
    }
}
