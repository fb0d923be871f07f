package com.baidu.platform.comjni.tools;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * Stand-in for the native engine's tools: the ground distance between two map (spherical
 * Mercator) points, in metres, on the great circle.
 */
public class AppTools {
    private static final double R = 6378137.0;

    public static double getDistanceByMc(Point a, Point b) {
        double lat1 = latitude(a.getDoubleY());
        double lat2 = latitude(b.getDoubleY());
        double dLat = lat2 - lat1;
        double dLon = (b.getDoubleX() - a.getDoubleX()) / R;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * R * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double latitude(double y) {
        return 2 * Math.atan(Math.exp(y / R)) - Math.PI / 2;
    }
}
