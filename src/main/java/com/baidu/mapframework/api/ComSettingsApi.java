package com.baidu.mapframework.api;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;

/**
 * Settings API for components.
 */
public interface ComSettingsApi {

    /**
     * 获得通用地址
     * Params: key 地址名称
     * @return 地址
     */
    String getCommonAddress(String key);

    /**
     * 获取当前的位置
     * Params: coordType 位置坐标类型
     */
    LocationManager.LocData getCurrentLocation(LocationChangeListener.CoordType coordType);
    
    /**
     * get location city code
     */
    public int getLocationCityId();
    
    /**
     * add shortcut
     * @param fromComId
     * @param title
     * @param resId
     */
    public void addShortcut(String fromComId, String title, int resId);
    
    /**
     * get poi detail show img pref
     */
    public int getPoiShowImageWithoutWifi();
    
    /**
     * set poi detail show img pref
     */
    public void setPoiShowImageWithoutWifi(int type);
    
    public boolean isTelCallEnabled();
    
    public String getPhoneInfoUrl();
    
    public boolean isStreetScapeEnabled();
    
    public String getUid();
    
    public String getBDUSS();
    
    /**
     * The outcome is delivered later through handler, not as a return value.
     */
    public void goToSmsLogin(ComResponseHandler<Object> handler);
    
    /**
     * The outcome is delivered later through handler, not as a return value.
     */
    public void goToLogin(ComResponseHandler<Object> handler);
    
    public boolean isLogin();
    
    public String getLoginName();
    
    public int getLastLocationCityCode();
    
    public boolean isAnimationEnabled();
    
    /**
     * Returns parameters already formatted for appending to a URL query string.
     */
    public String getLocationCityAndBdussInfo();
    
    public String getLocationCityName();
    
    public boolean is3DGestureEnable();
    
    public String getAppStoragePath();
    
    /**
     * Throws ComException when comId cannot be turned into a component directory.
     */
    public String getComStoragePath(String comId) throws ComException;

    /**
     * Changes the map view and the stored setting together.
     */
    public void set3DGestureEnable(boolean isEnable);
    
    public int getRouteVehicleType();
}
