/*
 * Every getter asks MapViewFactory for the map view afresh, so each value reflects the map at the
 * moment of the call. The level, centre and bound all come from one MapStatus. The zoom
 * calculation turns a bound and a pixel size into a level through the pixel scale, and uses the
 * screen size while the view is not yet laid out.
 */
package com.baidu.mapframework.common.mapview;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * Reads the current map from the factory's map view: level, centre, the map rectangle shown, the
 * status and the centre city. Without a map view it reads an empty status. At level L one pixel
 * covers 2^(18 - L) map units.
 */
public class MapInfo {

    public MapStatus getMapStatus() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // An empty MapStatus spares callers a null check when there is no map view.
        return mapView == null ? new MapStatus() : mapView.getMapStatus();
    }

    public float getMapLevel() {
        return getMapStatus().level;
    }

    public GeoPoint getMapCenter() {
        MapStatus status = getMapStatus();
        return new GeoPoint(status.centerPtY, status.centerPtX);
    }

    public MapBound getMapBound() {
        MapStatus status = getMapStatus();
        MapBound bound = new MapBound();
        // The bound's corners come from geoRound: left with bottom, and right with top.
        bound.leftBottomPt = new Point(status.geoRound.left, status.geoRound.bottom);
        bound.rightTopPt = new Point(status.geoRound.right, status.geoRound.top);
        return bound;
    }

    public int getMapCenterCity() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // Returns 0 when there is no map view.
        return mapView == null ? 0 : mapView.getController().getCityId();
    }

    /** The level at which the bound fits the map view (the screen before the view is laid out). */
    public float getZoomToBound(MapBound bound) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // A view that is not laid out yet has a width and height of zero, which is why the screen
        // metrics are used instead.
        if (mapView != null && mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            return getZoomToBound(bound, mapView.getWidth(), mapView.getHeight());
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return getZoomToBound(bound, metrics.widthPixels, metrics.heightPixels);
    }

    /** The highest level at which the bound fits width x height pixels, within the map's levels. */
    public float getZoomToBound(MapBound bound, int width, int height) {
        double dx = Math.abs(bound.rightTopPt.getDoubleX() - bound.leftBottomPt.getDoubleX());
        double dy = Math.abs(bound.rightTopPt.getDoubleY() - bound.leftBottomPt.getDoubleY());
        // The larger of the two per-pixel spans decides, so the whole bound fits on both axes. The
        // width and height are raised to at least 1 so the division never divides by zero.
        double unit = Math.max(dx / Math.max(1, width), dy / Math.max(1, height));
        // A bound with no size fits at every level, so the highest level is returned.
        if (unit <= 0) {
            return MapGLSurfaceView.MAX_LEVEL;
        }
        // Inverts the pixel scale. For example, 4096 by 2048 units in 1024 by 1024 pixels gives
        // max(4, 2) = 4 units a pixel, and 18 - log2(4) = 16. The result is then clamped between
        // MIN_LEVEL and MAX_LEVEL.
        double level = 18 - Math.log(unit) / Math.log(2);
        return (float) Math.max(MapGLSurfaceView.MIN_LEVEL, Math.min(MapGLSurfaceView.MAX_LEVEL, level));
    }
}
