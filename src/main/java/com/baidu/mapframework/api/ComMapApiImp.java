/*
 * Implements the map facade. It delegates to the map view from MapViewFactory, to MapInfoProvider
 * for status reads, and to the MapViewConfig singleton for position status and view mode. The view
 * is captured once when the single instance is built, and methods that use it do nothing if it was
 * null then. setMapStatus, animateTo and showCarRouteOverlay fetch the factory's current view on
 * each call instead. Layer and heat-map toggles go through the controller's AppBaseMap, and car
 * routes are drawn by filling the view's ITS route overlays from a MultiCarRouteProvider.
 */
package com.baidu.mapframework.api;

import android.graphics.drawable.Drawable;

import com.baidu.baidumaps.route.util.CarRouteUtils;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.ITSRouteOverlay;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.Overlay;
import com.baidu.platform.comapi.map.provider.MultiCarRouteProvider;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.List;

public class ComMapApiImp implements ComMapApi{
    /**
     * Set once in the constructor and never refreshed; the null checks below cover a factory that
     * had no view at that moment.
     */
    private MapGLSurfaceView mMapView;

    /**
     * Built on the first getInstance call, which fixes the moment the view is captured.
     */
    static class Holder {
        static final ComMapApi sInstance = new ComMapApiImp();
    }

    public static ComMapApi getInstance() {
        return ComMapApiImp.Holder.sInstance;
    }

    private ComMapApiImp() {
        mMapView = MapViewFactory.getInstance().getMapView();
    }

    @Override
    public void addOverlay(Overlay overlay) {
        if (mMapView != null) {
            mMapView.addOverlay(overlay);
        }
    }

    @Override
    public void removeOverlay(Overlay overlay) {
        if (mMapView != null) {
            mMapView.removeOverlay(overlay);
        }
    }

    @Override
    public void showOverlay(Overlay overlay, boolean bShow) {
        if (mMapView != null) {
            // Overlays whose mLayerID is 0 are skipped; any other id is toggled exactly as
            // showMapLayer would toggle it.
            int layerId = overlay.mLayerID;
            if (layerId != 0) {
                showMapLayer(layerId, bShow);
            }
        }
    }

    @Override
    public void showMapLayer(int mapLayerId, boolean bShow) {
        if (mMapView != null) {
            // If the controller has no base map, the toggle is dropped.
            AppBaseMap basemap = mMapView.getController().getBaseMap();
            if (basemap != null)
                basemap.ShowLayers(mapLayerId, bShow);
        }
    }

    @Override
    public float getMapLevel() {
        // Status reads come from MapInfoProvider and do not depend on mMapView.
        return MapInfoProvider.getMapInfo().getMapLevel();
    }

    @Override
    public GeoPoint getMapCenter() {
        return MapInfoProvider.getMapInfo().getMapCenter();
    }

    @Override
    public MapBound getMapBound() {
        return MapInfoProvider.getMapInfo().getMapBound();
    }

    @Override
    public MapStatus getMapStatus() {
        return MapInfoProvider.getMapInfo().getMapStatus();
    }

    @Override
    public int getMapCenterCity() {
        return MapInfoProvider.getMapInfo().getMapCenterCity();
    }

    @Override
    public void setMapLevel(float level) {
        if (mMapView != null) {
            // The cast truncates toward zero, so 14.7 sets level 14 and fractional levels are
            // lost.
            mMapView.setZoomLevel((int)level);
        }
    }

    @Override
    public void setMapCenter(GeoPoint geoPoint) {
        if (mMapView != null) {
            mMapView.setMapCenter(geoPoint);
        }
    }

    @Override
    public void setMapBound(MapBound mapBound) {
        if (mMapView != null) {
            // Keeps the current status's other fields, centers on the bound's midpoint and applies
            // the fitting level; for example, corner x values 100 and 301 give centerPtX 200.5,
            // since dividing by 2.0 keeps the half.
            float level =getZoomToBound(mapBound);
            MapStatus mapStatus = mMapView.getMapStatus();
            mapStatus.centerPtX = (mapBound.leftBottomPt.getIntX() + mapBound.rightTopPt.getIntX()) /2.0;
            mapStatus.centerPtY = (mapBound.leftBottomPt.getIntY() + mapBound.rightTopPt.getIntY()) /2.0;
            mapStatus.level = level;
            mMapView.setMapStatus(mapStatus);
        }
    }

    @Override
    public void setMapStatus(MapStatus mapStatus) {
        // Uses the factory's current view rather than the captured one.
        MapViewFactory.getInstance().getMapView().setMapStatus(mapStatus);
    }

    @Override
    public float getZoomToBound(MapBound mapBound) {
        return MapInfoProvider.getMapInfo().getZoomToBound(mapBound);
    }

    @Override
    public float getZoomToBound(MapBound mapBound, int width, int height) {
        return MapInfoProvider.getMapInfo().getZoomToBound(mapBound, width, height);
    }

    @Override
    public void markPois(String jsonData) {
    }

    @Override
    public void animateTo(MapStatus mapStatus, int durationMs) {
        MapViewFactory.getInstance().getMapView().animateTo(mapStatus, durationMs);
    }

    @Override
    public ItemizedOverlay createItemizedOverlay(Drawable icon) {
        // The view is fetched again, so the overlay is tied to the factory's current
        // view, not the one captured at construction.
        MapGLSurfaceView mapView= MapViewFactory.getInstance().getMapView();
        return new ItemizedOverlay(icon, mapView);
    }

    @Override
    public void refreshOverlay(Overlay overlay) {
        if (mMapView != null) {
            mMapView.refresh(overlay);
        }
    }

    @Override
    public void setMapPositionStatus(MapViewConfig.PositionStatus status) {
        // The config is updated before the event is posted, so subscribers that read MapViewConfig
        // see the new status.
        MapViewConfig.getInstance().setPositionStatus(status);
        BMEventBus.getInstance().post(new CurrentMapStatusEvent(status));
    }

    @Override
    public MapViewConfig.PositionStatus getMapPositionStatus() {
        return MapViewConfig.getInstance().getPositionStatus();
    }

    @Override
    public MapViewConfig.MapMode getMapMode() {
        return MapViewConfig.getInstance().getMapMode();
    }

    @Override
    public void setMapMode(MapViewConfig.MapMode mapMode) {
        // A null mode or a missing captured view leaves everything unchanged.
        if (mMapView == null || mapMode == null) {
            return;
        }
        MapViewConfig.MapMode curMode = MapViewConfig.getInstance().getMapMode();
        if (mapMode.equals(curMode)) {
            //地图模式没有改变
            return;
        }
        // The status is read first, so the 2D and 3D cases change only overlooking and keep the
        // center and level.
        MapStatus mapStatus = mMapView.getMapStatus();
        switch (mapMode) {
            case _2D:
                MapViewConfig.getInstance().setMapMode(MapViewConfig.MapMode._2D);
                mMapView.setSatellite(false);
                // 2D uses overlooking 0 and 3D uses -45, both animated over 300 ms.
                mapStatus.overlooking = 0;
                mMapView.animateTo(mapStatus, 300);
                break;
            case _3D:
                MapViewConfig.getInstance().setMapMode(MapViewConfig.MapMode._3D);
                mMapView.setSatellite(false);
                mapStatus.overlooking = -45;
                mMapView.animateTo(mapStatus, 300);
                break;
            case SATELLITE:
                MapViewConfig.getInstance().setMapMode(MapViewConfig.MapMode.SATELLITE);
                // Satellite only switches the imagery and leaves the current overlooking as it is.
                mMapView.setSatellite(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showHotMap(boolean visible,int type) {
        if (mMapView != null) {
            AppBaseMap basemap = mMapView.getController().getBaseMap();
            if (basemap != null)
                basemap.ShowHotMap(visible,type);
        }
    }

    @Override
    public void showHotMap(boolean visible, int type, String key) {
        if (mMapView != null) {
            AppBaseMap basemap = mMapView.getController().getBaseMap();
            if (basemap != null)
                basemap.ShowHotMap(visible, type, key);
        }
    }

    @Override
    public void showCarRouteOverlay(int layer, Cars carInfo, boolean visibale) {
        // Works on the factory's current view; a null or empty overlay list means nothing happens.
        List<ITSRouteOverlay> list = MapViewFactory.getInstance().getMapView().getITSRouteOverlays();
        int size = list == null ? 0 : list.size();
        if (list != null && size > 0) {
            if (visibale) {
                // When showing, a null route leaves the overlays untouched.
                if (carInfo ==null) {
                    return;
                }

                // A fresh provider is built on each call; layer selects the focused route, and
                // sections are disabled before any render data is read.
                MultiCarRouteProvider carProvider = new MultiCarRouteProvider(null);
                try {
                    carProvider.updateRoutes(carInfo);
                } catch (Exception e) {
                    CarRouteUtils.getCarStartName(carInfo);
                    CarRouteUtils.getCarStartUid(carInfo);
                    CarRouteUtils.getCarEndName(carInfo);
                    CarRouteUtils.getCarEndUid(carInfo);
                    CarRouteUtils.getCarStartPoint(carInfo);
                    CarRouteUtils.getCarEndPoint(carInfo);

                }
                carProvider.setFocus(layer);
                carProvider.disableSection();

                // Overlay i receives render data i, so the provider's routes map by index onto the
                // view's overlays.
                for (int i = 0; i < size; i++) {
                    ITSRouteOverlay overlay = list.get(i);
                    if (overlay != null) {
                        overlay.setData(carProvider.getRenderData(i));
                        overlay.SetOverlayShow(true);
                        overlay.UpdateOverlay();
                    }
                }
            } else {
                // Hiding clears every non-null overlay and ignores carInfo and layer.
                for (int i = 0; i < size; i++) {
                    ITSRouteOverlay overlay = list.get(i);
                    if (overlay != null) {
                        overlay.clear();
                    }
                }
            }
        }
    }

    @Override
    public boolean isTravelRoamingLayerOn() {
        // Read from GlobalConfig rather than from the map view.
        return GlobalConfig.getInstance().isTravelMapLayerOn();
    }


}
