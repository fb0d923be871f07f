package com.baidu.mapframework.api;

import android.content.Context;
import android.os.Bundle;

/**
 * Device, system and app information for components. Sizes, paths and network states describe the
 * running device.
 */
public interface ComSystemApi {
    
    /**
     * get os name
     */
    String getOsName();
    
    /**
     * get os version
     */
    String getOsVersion();
    
    /**
     * get device name
     */
    String getDeviceName();
    
    /**
     * get app path current
     * @return app files path
     */
    String getAppFilePath();
    
    /**
     * get cache dir current
     * @return app cache path
     */
    String getCachePath();
    
    /**
     * get app version
     */
    String getAppVersion();
    
    /**
     * get app oem
     */
    String getOem();
    
    /**
     * get app channel
     */
    String getChannel();
    
    /**
     * get screen width
     */
    int getScreenWidth();
    
    /**
     * get screen height
     */
    int getScreenHeight();
    
    /**
     * get screen density
     */
    float getScreenDensity();
    
    /**
     * get screen xdpi
     */
    int getScreenXDpi();
    
    /**
     * get screen ydpi
     */
    int getScreenYDpi();
    
    /**
     * judge whether is network available
     */
    boolean isNetworkAvailable();
    
    /**
     * judge whether is wifi connected
     */
    boolean isWifiConnected();
    
    /**
     * judge whether is wifi state
     */
    boolean isWifiState();
    
    /**
     * get network type
     */
    int getNetworkType();

    /**
     * get macaddress
     */
    String getMacAddress();
    
    /**
     * get cuid
     */
    String getCuid();
    
    /**
     * get deviceId
     */
    String getDeviceId();
    
    /**
     * get available disk space size
     */
    long getAvailableDiskSpace();
    
    /**
     * get total disk space size
     */
    long getTotalDiskSpace();
    
    /**
     * get available memory
     */
    long getavailableMemory();
    
    /**
     * create dir
     * @param dirPath
     */
    boolean createDirectory(String dirPath);
    
    /**
     * 电话
     * @param phone
     */
    void dial(String phone);
    
    /**
     * get global res ID
     */
    String getResId();
    
    /**
     * get application context
     * @return Context
     */
    Context getApplicationContext();
    
    /**
     * 是否有网络电话功能
     */
    public boolean isTelCallEnabled(Context context);
    
    /**
     * Version of the component platform, separate from getAppVersion.
     */
    public String getComPlatformVersion();
    
    /**
     * Phone information grouped in one Bundle.
     */
    public Bundle getPhoneInfoBundle();
    
    public String getNaviProtocolVersion();
    
    public String getMarket();
}
