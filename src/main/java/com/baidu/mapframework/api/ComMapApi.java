package com.baidu.mapframework.api;

import android.graphics.drawable.Drawable;

import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.Overlay;

/**
 * 地图SDK
 */
public interface ComMapApi {
    /**
     * 添加一个自定义 Overlay
     */
    public void addOverlay(Overlay overlay);


    /**
     * 删除一个自定义 Overlay
     */
    public void removeOverlay(Overlay overlay);

    /**
     * 通过 layerId 显示隐藏自定义 overlay
     *
     * @param overlay 添加的自定义 overlay
     * @param bShow   true-显示，false-隐藏
     */
    public void showOverlay(Overlay overlay, boolean bShow);

    /**
     * 显示或隐藏地图图层；
     *
     * @param mapLayerId 图层 ID
     * @param bShow      true：显示；false：隐藏
     */
    public void showMapLayer(int mapLayerId, boolean bShow);

    /**
     * 获取当前地图的缩放级别
     *
     * @return current map zoom level
     */
    public float getMapLevel();

    /**
     * 获取当前地图中心的经纬度坐标
     *
     * @return map center geo position
     */
    public GeoPoint getMapCenter();

    /**
     * 获取地图当前界面的经纬度范围
     *
     * @return geo position of map bounding box that current map view covered
     */
    public MapBound getMapBound();

    /**
     * 获取当前地图状态（包含地图中心经纬度坐标、缩放级别、范围等）
     *
     * @return map status of the current map view
     */
    public MapStatus getMapStatus();

    /**
     * 获取当前地图中心点所在城市的citycode
     */
    public int getMapCenterCity();

    /**
     * 设置地图的缩放级别
     *
     * @param level the zoom level that you want to set
     */
    public void setMapLevel(float level);

    /**
     * 设置地图中心到指定经纬度坐标
     *
     * @param geoPoint the geo position which you want to set as the center position
     */
    public void setMapCenter(GeoPoint geoPoint);

    /**
     * 设置当前地图显示区域（地图以合适的zoom level刚好可以显示制定bound区域）
     *
     * @param mapBound the geo position of map bounding box that you want to set to
     */
    public void setMapBound(MapBound mapBound);

    /**
     * 设置地图状态，该方法会覆盖包含地图中心经纬度坐标、缩放级别、范围等
     *
     * @param mapStatus specified map status
     */
    public void setMapStatus(MapStatus mapStatus);

    /**
     * 获得地图显示范围指定区域需要的地图 zoom level
     */
    public float getZoomToBound(MapBound mapBound);

    /**
     * 获得地图显示范围指定区域需要的地图 zoom level
     *
     * @param width    视图宽度，单位px
     * @param height   视图高度，单位px
     */
    public float getZoomToBound(MapBound mapBound, int width, int height);


    /**
     * 在地图上加 poi 点数据标注
     */
    public void markPois(String jsonData);

    /**
     * 动画移动地图中心到某坐标
     *
     * @param mapStatus  map状态
     * @param durationMs 动画持续时间
     */
    public void animateTo(MapStatus mapStatus, int durationMs);

    /**
     * 创建一个 ItemizedOverlay
     *
     * @param icon 用于为自定义 Overlay 设置默认显示图标
     */
    public ItemizedOverlay createItemizedOverlay(Drawable icon);

    /**
     * 刷新自定义 Overlay
     */
    public void refreshOverlay(Overlay overlay);

    /**
     * 设置当前定位图地状态
     */
    public void setMapPositionStatus(MapViewConfig.PositionStatus status);

    /**
     * 获取当前定位图地状态
     */
    public MapViewConfig.PositionStatus getMapPositionStatus();

    /**
     * 获取当前地图视角模式
     *
     * @return 当前二维、三维或卫星视角模式
     */
    public MapViewConfig.MapMode getMapMode();

    /**
     * 设置地图视角模式
     */
    public void setMapMode(MapViewConfig.MapMode mapMode);

    /**
     * 显示或隐藏热力图
     */
    public void showHotMap(boolean show, int type);

    /**
     * 显示或隐藏热力图
     */
    public void showHotMap(boolean show, int type, String key);

    /**
     * Fills the map's existing route overlays from carInfo and gives focus to the route index
     * layer. When visibale is false, those overlays are cleared and carInfo is ignored. In the
     * implementation nothing happens when there are no route overlays, or when carInfo is null
     * while showing.
     */
    public void showCarRouteOverlay(int layer, Cars carInfo, boolean visibale);

    /**
     * Reports the travel roaming layer switch kept in global config. It does not change any layer.
     */
    public boolean isTravelRoamingLayerOn();

}
