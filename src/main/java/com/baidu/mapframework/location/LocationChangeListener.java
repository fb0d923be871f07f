/*
 * Callback contract for location updates: implementers report the coordinate type they want
 * through onGetCoordType and receive location data through onLocationChange.
 */
package com.baidu.mapframework.location;

public interface LocationChangeListener {

    /**
     * 坐标类型
     */
    public enum CoordType {
        CoordType_BD09LL, 
        CoordType_BD09, 
        CoordType_GCJ02,
    };

    /**
     * 获取坐标系设置类型
     * @return
     */
    public CoordType onGetCoordType();

    /**
     * 定位回调函数
     * @param locData
     */
    public void onLocationChange(LocationManager.LocData locData);
}
