package com.baidu.platform.comapi.map;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GL map view of the native map engine (a renderer, not rebuilt here). It keeps
 * the state callers set and read: the map status (centre, level, overlooking, rotation; the map
 * rectangle shown follows from them and the view size at 2^(18 - level) map units a pixel), the
 * overlays with their data, the map view listeners told of each status change, satellite, and through its controller the engine's layers and 3D
 * gesture. It draws a plain background. Animations end at once.
 */
public class MapGLSurfaceView extends View {
    public static final float MIN_LEVEL = 3;
    public static final float MAX_LEVEL = 21;
    /** The number of route overlays the engine keeps for the routes of a route plan. */
    private static final int ROUTE_OVERLAY_COUNT = 3;

    private final MapController mController;
    private final MapStatus mStatus = new MapStatus();
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final List<ITSRouteOverlay> mRouteOverlays = new ArrayList<>();
    private final List<MapViewListener> mListeners = new ArrayList<>();
    private boolean mSatellite;

    public MapGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        mController = new MapController(this);
        // The engine starts on Beijing at city level.
        mStatus.centerPtX = 12958034;
        mStatus.centerPtY = 4853638;
        mStatus.level = 12;
        for (int i = 0; i < ROUTE_OVERLAY_COUNT; i++) {
            ITSRouteOverlay overlay = new ITSRouteOverlay();
            mRouteOverlays.add(overlay);
            addOverlay(overlay);
        }
    }

    public MapController getController() {
        return mController;
    }

    public void addOverlay(Overlay overlay) {
        if (overlay != null && !mOverlays.contains(overlay)) {
            overlay.mMapView = this;
            mOverlays.add(overlay);
            invalidate();
        }
    }

    public void removeOverlay(Overlay overlay) {
        if (mOverlays.remove(overlay)) {
            overlay.mMapView = null;
            invalidate();
        }
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    public List<ITSRouteOverlay> getITSRouteOverlays() {
        return mRouteOverlays;
    }

    public void refresh(Overlay overlay) {
        invalidate();
    }

    /** A copy of the current status, with the map and screen rectangles for the view's size. */
    public MapStatus getMapStatus() {
        MapStatus status = mStatus.clone();
        double unit = Math.pow(2, 18 - status.level);
        status.winRound.right = getWidth();
        status.winRound.bottom = getHeight();
        status.geoRound.left = status.centerPtX - getWidth() / 2.0 * unit;
        status.geoRound.right = status.centerPtX + getWidth() / 2.0 * unit;
        status.geoRound.top = status.centerPtY + getHeight() / 2.0 * unit;
        status.geoRound.bottom = status.centerPtY - getHeight() / 2.0 * unit;
        return status;
    }

    public void setMapStatus(MapStatus status) {
        if (status == null) {
            return;
        }
        mStatus.centerPtX = status.centerPtX;
        mStatus.centerPtY = status.centerPtY;
        mStatus.level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, status.level));
        mStatus.overlooking = status.overlooking;
        mStatus.rotation = status.rotation;
        invalidate();
        MapStatus changed = getMapStatus();
        for (MapViewListener listener : new ArrayList<>(mListeners)) {
            listener.onMapStatusChange(changed);
        }
    }

    public void addMapViewListener(MapViewListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeMapViewListener(MapViewListener listener) {
        mListeners.remove(listener);
    }

    public void animateTo(MapStatus status, int durationMs) {
        setMapStatus(status);
    }

    public void setZoomLevel(float level) {
        MapStatus status = getMapStatus();
        status.level = level;
        setMapStatus(status);
    }

    public float getZoomLevel() {
        return mStatus.level;
    }

    public void setMapCenter(GeoPoint center) {
        if (center == null) {
            return;
        }
        MapStatus status = getMapStatus();
        status.centerPtX = center.getLongitude();
        status.centerPtY = center.getLatitude();
        setMapStatus(status);
    }

    public void setSatellite(boolean satellite) {
        mSatellite = satellite;
        invalidate();
    }

    public boolean isSatellite() {
        return mSatellite;
    }
}
