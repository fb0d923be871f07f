/*
 * Keeps the latest fix from f and converts it on demand. getInstance creates the singleton and
 * registers it with f once. onLocation then stores each fix, copies its city into GlobalConfig and
 * pushes a converted LocData to each listener, and getCurLocation converts the stored fix the same
 * way.
 */
package com.baidu.mapframework.location;

import android.location.Location;
import android.os.Bundle;

import com.baidu.location.f;
import com.baidu.mapframework.common.config.GlobalConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device location. Fixes come from the location service ({@link f}) in BD09 longitude and
 * latitude; the current location is given in the coordinate type asked for, or as map (Mercator)
 * x/y without a type. Listeners get each fix in the type they ask for. A fix's city updates the
 * last location city of GlobalConfig.
 */
public class LocationManager implements f.Listener {

    public static class LocData {
        /** x for map coordinates */
        public double longitude;
        /** y for map coordinates */
        public double latitude;
        public String floorId;
        public String buildingId;
    }

    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * About 52.36. Only the GCJ02 branch uses it.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile LocationManager instance;
    private final List<LocationChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * volatile so that readers on any thread see the latest fix. It is null until the first fix,
     * and again after a null one.
     */
    private volatile Location fix;

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                    // The listener is registered inside the lock, so it is added exactly once
                    // however many threads race to create the instance.
                    f.addListener(instance);
                }
            }
        }
        return instance;
    }

    private LocationManager() {
    }

    public boolean isLocationValid() {
        return fix != null;
    }

    /**
     * The current location in coordType, or in map coordinates when coordType is null; without a
     * fix, a LocData at 0, 0.
     */
    public LocData getCurLocation(LocationChangeListener.CoordType coordType) {
        return toLocData(fix, coordType);
    }

    public void addLocationChangeListener(LocationChangeListener listener) {
        // Null and duplicate listeners are ignored. CopyOnWriteArrayList lets onLocation iterate
        // while listeners are added or removed.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationChangeListener(LocationChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLocation(Location location) {
        // The fix is stored before the null check, so a null fix clears the location and makes
        // isLocationValid false, and listeners are not told.
        fix = location;
        if (location == null) {
            return;
        }
        Bundle extras = location.getExtras();
        // The city is updated only when the extras carry cityCode, and a missing cityName is
        // stored as an empty string.
        if (extras != null && extras.containsKey("cityCode")) {
            GlobalConfig.getInstance().setLastLocationCityCode(extras.getInt("cityCode"));
            GlobalConfig.getInstance().setLastLocationCityName(extras.getString("cityName", ""));
        }
        for (LocationChangeListener l : listeners) {
            // Each listener's coordinate type is asked for on every fix, so the conversion runs
            // once per listener.
            l.onLocationChange(toLocData(location, l.onGetCoordType()));
        }
    }

    private static LocData toLocData(Location location, LocationChangeListener.CoordType type) {
        LocData data = new LocData();
        if (location == null) {
            return data;
        }
        double lng = location.getLongitude();
        double lat = location.getLatitude();
        // BD09LL passes the fix through unchanged.
        if (type == LocationChangeListener.CoordType.CoordType_BD09LL) {
            data.longitude = lng;
            data.latitude = lat;
        } else if (type == LocationChangeListener.CoordType.CoordType_GCJ02) {
            // Reverses the BD09 shift: it removes the fixed offset, corrects the radius and the
            // angle in polar form, and then converts back to longitude and latitude.
            double x = lng - 0.0065;
            double y = lat - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            data.longitude = z * Math.cos(theta);
            data.latitude = z * Math.sin(theta);
        } else {
            // Any other type, including null, gives spherical Mercator metres. Example: longitude
            // 0 gives x 0, and 180 gives about 20037508.
            data.longitude = EARTH_RADIUS * Math.toRadians(lng);
            // Example: latitude 0 gives y = R·ln(tan(π/4)) = R·ln 1 = 0, and y grows without bound
            // towards the poles.
            data.latitude = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
        }
        // Floor and building come from the fix's extras whatever the coordinate type, and stay
        // null when absent.
        Bundle extras = location.getExtras();
        if (extras != null) {
            data.floorId = extras.getString("floor");
            data.buildingId = extras.getString("building");
        }
        return data;
    }
}
