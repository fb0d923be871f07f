/*
 * Reads the switches straight from SharedPreferences on each call and caches nothing, so a new
 * write shows at the next query; it needs JNIInitializer's cached context to exist.
 */
package com.baidu.mapframework.route;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.JNIInitializer;

import java.util.Arrays;

/**
 * The route switches that the cloud configuration sets, as last received and kept in the
 * "route_cloud" preferences: a city list per key (city codes, comma separated) and the ride tab
 * switches. Without a configuration every switch is off.
 */
public class RouteCloudModel {
    static final String PREFS = "route_cloud";
    private static final RouteCloudModel INSTANCE = new RouteCloudModel();

    public static RouteCloudModel getInstance() {
        return INSTANCE;
    }

    /** True when the city is in the key's city list. */
    public boolean support(String key, int cityCode) {
        // Example: a stored "131,289" with cityCode 289 matches; a missing key gives "", which
        // splits to one empty entry and matches no city. Entries are compared exactly, so a space
        // after a comma stops a match.
        String cities = prefs().getString(key, "");
        return Arrays.asList(cities.split(",")).contains(String.valueOf(cityCode));
    }

    public boolean rentCarTabEnable() {
        return prefs().getBoolean("rentCarTab", false);
    }

    public boolean taxiTabEnable() {
        return prefs().getBoolean("taxiTab", false);
    }

    private SharedPreferences prefs() {
        return JNIInitializer.getCachedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
