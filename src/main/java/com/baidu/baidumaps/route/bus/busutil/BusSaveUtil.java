/*
 * Reads bus settings from private shared preferences named bus_save, through the context cached by
 * JNIInitializer.
 */
package com.baidu.baidumaps.route.bus.busutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.JNIInitializer;

/** The saved bus search settings (the app's "bus_save" preferences). */
public class BusSaveUtil {
    private static final String SEARCH_BIKE_FIRST = "search_bike_first";
    private static final BusSaveUtil sInstance = new BusSaveUtil();

    public static BusSaveUtil getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        // Looked up on every call rather than held in a field, so nothing is read when the class
        // loads.
        return JNIInitializer.getCachedContext().getSharedPreferences("bus_save", Context.MODE_PRIVATE);
    }

    /** Whether bus plans may mix in riding a bike (off until set). */
    public boolean getSearchBikeFirst() {
        return prefs().getBoolean(SEARCH_BIKE_FIRST, false);
    }
}
