/*
 * Keeps the cloud-pushed feature switches in a concurrent map, so the switches can be updated and
 * read from different threads.
 */
package com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The on/off switches the cloud control hands down by name. A switch never handed down answers
 * the caller's default.
 */
public class SwitchCloudController {
    private static final SwitchCloudController INSTANCE = new SwitchCloudController();
    /**
     * Holds only the switches that were handed down; a missing key is what makes isSwitchOn return
     * the caller's default.
     */
    private final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    public static SwitchCloudController getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn(String name, boolean defaultOn) {
        Boolean on = switches.get(name);
        return on == null ? defaultOn : on;
    }

    /**
     * Takes a switch's value as the cloud control hands it down.
     */
    public void updateSwitch(String name, boolean on) {
        // A later value for the same name replaces the earlier one.
        switches.put(name, on);
    }
}
