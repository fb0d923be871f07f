/*
 * Declares the app version, network, device, location, cloud-control and dialing queries that
 * AppUtilsApi implements.
 */
package com.baidu.mapframework.api;

public interface AppUtilsInterface {
    String getAppVersionName();

    int getAppVersionCode();

    String getNetType();

    String getDeviceInfo();

    boolean isNetworkAvailable();

    boolean isLocationAvailable();

    String getCloudControlPreference();

    String getCloudControlPreference(String configKey);

    void openTel(String phoneNumber);
}
