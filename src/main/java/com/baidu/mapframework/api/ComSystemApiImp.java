/*
 * Answers questions about the device and app for the component API, each method reading the
 * platform, the cached application context or SysOSAPIv2 at call time; nothing is stored except
 * two constant version strings. One shared instance exists, made on the first getInstance call.
 * Most queries go through getApplicationContext, so they need JNIInitializer to hold a context
 * before use.
 */
package com.baidu.mapframework.api;

import android.app.ActivityManager;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;

/**
 * The implementation of the ComSystemApi interface: facts of the running device and app.
 */
public class ComSystemApiImp implements ComSystemApi {
    private static final String COM_PLATFORM_VERSION = "1.0";
    private static final String NAVI_PROTOCOL_VERSION = "1.0";

    /**
     * The holder class is loaded, and the instance made, only when getInstance first reads it, and
     * class loading makes that creation happen once even across threads.
     */
    private static class Holder {
        static final ComSystemApiImp instance = new ComSystemApiImp();
    }

    public static ComSystemApiImp getInstance() {
        return Holder.instance;
    }

    /**
     * Private so getInstance is the only way to get one.
     */
    private ComSystemApiImp() {
    }

    /**
     * Fetched on each call rather than cached, so every screen getter sees the resources' current
     * metrics.
     */
    private DisplayMetrics metrics() {
        return getApplicationContext().getResources().getDisplayMetrics();
    }

    private WifiManager wifi() {
        return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public String getOsName() {
        return "Android";
    }

    @Override
    public String getOsVersion() {
        return SysOSAPIv2.getInstance().getOSVersion();
    }

    @Override
    public String getDeviceName() {
        return Build.MODEL;
    }

    @Override
    public String getAppFilePath() {
        return SysOSAPIv2.getInstance().getOutputDirPath();
    }

    @Override
    public String getCachePath() {
        return SysOSAPIv2.getInstance().getOutputCache();
    }

    @Override
    public String getAppVersion() {
        return SysOSAPIv2.getInstance().getVersionName();
    }

    @Override
    public String getOem() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getChannel() {
        return SysOSAPIv2.getInstance().getChannel();
    }

    @Override
    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    @Override
    public float getScreenDensity() {
        return metrics().density;
    }

    @Override
    public int getScreenXDpi() {
        // The float dpi is truncated, not rounded: 403.9 becomes 403.
        return (int) metrics().xdpi;
    }

    @Override
    public int getScreenYDpi() {
        return (int) metrics().ydpi;
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(getApplicationContext());
    }

    @Override
    public boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected(getApplicationContext());
    }

    /**
     * Whether wifi is switched on, connected or not.
     */
    @Override
    public boolean isWifiState() {
        WifiManager wm = wifi();
        // A missing wifi service gives false instead of a null-pointer failure.
        return wm != null && wm.isWifiEnabled();
    }

    /**
     * The ConnectivityManager type of the connected network, -1 without one.
     */
    @Override
    public int getNetworkType() {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(getApplicationContext());
        // An active network that is not connected, such as one still connecting, also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    @Override
    public String getMacAddress() {
        WifiManager wm = wifi();
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Any missing link, whether service, connection info or address, gives the empty string,
        // so callers never get null.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    @Override
    public String getCuid() {
        return SysOSAPIv2.getInstance().getCuid();
    }

    @Override
    public String getDeviceId() {
        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public long getAvailableDiskSpace() {
        // Measures the file system holding the app file folder, not storage as a whole; a path
        // StatFs cannot read makes it throw.
        return new StatFs(getAppFilePath()).getAvailableBytes();
    }

    @Override
    public long getTotalDiskSpace() {
        return new StatFs(getAppFilePath()).getTotalBytes();
    }

    @Override
    public long getavailableMemory() {
        // Free memory of the whole device in bytes, as the activity manager reports it, not this
        // app's own use.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Makes the folder and its parents; true when the folder exists afterwards.
     */
    @Override
    public boolean createDirectory(String dirPath) {
        File dir = new File(dirPath);
        // The result of mkdirs is not used because it is false when the folder already exists;
        // isDirectory gives true then too, and false when the path is a plain file.
        dir.mkdirs();
        return dir.isDirectory();
    }

    @Override
    public void dial(String phone) {
        AppUtilsApi.getInstance().openTel(phone);
    }

    @Override
    public String getResId() {
        return SysOSAPIv2.getInstance().getResID();
    }

    @Override
    public Context getApplicationContext() {
        return JNIInitializer.getCachedContext();
    }

    @Override
    public boolean isTelCallEnabled(Context context) {
        // Reads the flag from the given context's resources, not from the application context.
        return context.getResources().getBoolean(R.bool.tel_call_enabled);
    }

    @Override
    public String getComPlatformVersion() {
        return COM_PLATFORM_VERSION;
    }

    @Override
    public Bundle getPhoneInfoBundle() {
        return SysOSAPIv2.getInstance().getPhoneInfoBundle();
    }

    @Override
    public String getNaviProtocolVersion() {
        return NAVI_PROTOCOL_VERSION;
    }

    @Override
    public String getMarket() {
        // Same value as getChannel.
        return SysOSAPIv2.getInstance().getChannel();
    }
}
