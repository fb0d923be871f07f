/*
 * Supplies app and device facts through one lazily created instance, forwarding most queries to
 * SysOSAPIv2, NetworkUtil and LocationManager. getDeviceInfo copies five fields of the phone-info
 * bundle into a new bundle and turns it into a JSON string. openTel cleans a number and dials it
 * from the cached application context. Both cloud-control lookups return an empty string.
 */
package com.baidu.mapframework.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.commonlib.utils.JSONUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class AppUtilsApi implements AppUtilsInterface {

    /**
     * The instance is built the first time getInstance touches this class, and class
     * initialization runs only once.
     */
    static class Holder {
        static final AppUtilsApi sInstance = new AppUtilsApi();
    }

    public static AppUtilsApi getInstance() {
        return AppUtilsApi.Holder.sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private AppUtilsApi() {

    }

    @Override
    public String getAppVersionName() {
        return SysOSAPIv2.getInstance().getVersionName();
    }

    @Override
    public int getAppVersionCode() {
        return SysOSAPIv2.getInstance().getVersionCode();
    }

    @Override
    public String getNetType() {
        return SysOSAPIv2.getInstance().getNetType();
    }

    @Override
    public String getDeviceInfo() {
        // Only os, sv, channel, resid and cuid are copied, so other entries of the phone-info
        // bundle stay out of the JSON.
        Bundle b = SysOSAPIv2.getInstance().getPhoneInfoBundle();
        Bundle deviceInfo = new Bundle();
        //基本信息
        String os = b.getString("os");// 操作系统名称
        String sv = b.getString("sv");// SDK版本
        String channel = b.getString("channel");// 渠道号
        String resid = b.getString("resid");// APP版本
        String cuid = b.getString("cuid");
        deviceInfo.putString("os", os);
        deviceInfo.putString("sv", sv);
        deviceInfo.putString("channel", channel);
        deviceInfo.putString("resid", resid);
        deviceInfo.putString("cuid", cuid);
        return JSONUtils.bundleTransferToSimpleJsonString(deviceInfo);
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(JNIInitializer.getCachedContext());
    }

    @Override
    public boolean isLocationAvailable() {
        return LocationManager.getInstance().isLocationValid();
    }

    @Override
    public String getCloudControlPreference() {
        return "";
    }

    @Override
    public String getCloudControlPreference(String configKey) {
        return "";
    }

    @Override
    public void openTel(String phoneNumber) {
        // A null or empty number gives the URI tel: with nothing after it.
        Uri uri = Uri.parse("tel:" + processPhoneNum(phoneNumber));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // started from the application context, so it needs a task of its own
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JNIInitializer.getCachedContext().startActivity(intent);
    }

    /**
     * Keeps only the text before the first comma and then strips every non-digit; for example,
     * "010-1234 5678,8001" becomes "01012345678". Null or empty input returns "".
     */
    private String processPhoneNum(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return "";
        }
        // 如果有逗号，则取逗号分割后的部分
        int delimiter = tel.indexOf(",");
        String result;
        if (delimiter == -1) {
            result = tel;
        } else {
            result = tel.substring(0, delimiter);
        }
        // 取数字部分
        return result.replaceAll("[^0-9]", "");
    }
}
