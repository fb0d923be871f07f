/*
 * Exposes whether street scape is enabled, read from the shared preferences of the cached
 * application context.
 */
package com.baidu.mapframework.common.streetscape;

import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.map.config.Preferences;

/**
 * The street-scape feature as other parts see it: its switch, kept in the preferences (on by
 * default).
 */
public class SSOpenApiWrapper {
    private static final String KEY = "street_scape_enabled";
    private static final SSOpenApiWrapper INSTANCE = new SSOpenApiWrapper();

    public static SSOpenApiWrapper getInstance() {
        return INSTANCE;
    }

    public boolean isStreetScapeEnabled() {
        // The preference is read again on every call, so a change is seen at once. A missing key
        // counts as enabled.
        return Preferences.build(JNIInitializer.getCachedContext()).getBoolean(KEY, true);
    }
}
