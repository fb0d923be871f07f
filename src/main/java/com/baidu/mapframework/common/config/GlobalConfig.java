/*
 * Reads and writes the app's settings as typed preference entries under fixed keys. Each getter
 * supplies its own default for a key that was never written. Every call builds a new Preferences
 * on the cached context, so this object holds no values between calls.
 */
package com.baidu.mapframework.common.config;

import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.map.config.Preferences;

/**
 * The app's global settings, kept in the preferences.
 */
public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Built again on every call instead of kept in a field, so this singleton has no state of its
     * own.
     */
    private Preferences prefs() {
        return Preferences.build(JNIInitializer.getCachedContext());
    }

    public int getLastLocationCityCode() {
        // Returns 0 until a city code has been stored.
        return prefs().getInt("last_location_city_code", 0);
    }

    public void setLastLocationCityCode(int code) {
        prefs().putInt("last_location_city_code", code);
    }

    public String getLastLocationCityName() {
        return prefs().getString("last_location_city_name", "");
    }

    public void setLastLocationCityName(String name) {
        prefs().putString("last_location_city_name", name);
    }

    /**
     * The city the user roams the map in.
     */
    public int getRoamCityId() {
        return prefs().getInt("roam_city_id", 0);
    }

    public boolean isAnimationEnabled() {
        // Animation, the 3D gesture and push default to on; the travel layer and voice wake-up
        // default to off.
        return prefs().getBoolean("animation_enabled", true);
    }

    /**
     * Whether the 3D (overlook) gesture is on.
     */
    public boolean isOpen3D() {
        return prefs().getBoolean("open_3d", true);
    }

    /**
     * Writes the same "open_3d" key that isOpen3D reads.
     */
    public void setmOpen3D(boolean open) {
        prefs().putBoolean("open_3d", open);
    }

    public boolean isReceivePush() {
        return prefs().getBoolean("receive_push", true);
    }

    public boolean isTravelMapLayerOn() {
        // CityExplorationAction flips this setting on each click and reads it to show the button's
        // selected state.
        return prefs().getBoolean("travel_map_layer", false);
    }

    public void setTravelMapLayerOn(boolean on) {
        prefs().putBoolean("travel_map_layer", on);
    }

    public boolean isVoiceWakeUpOn() {
        return prefs().getBoolean("voice_wake_up", false);
    }
}
