/*
 * Builds the control-log keys for a page's map attach and detach from the page tag, and hands them
 * to ControlLogStatistics through one shared instance.
 */
package com.baidu.mapframework.statistics;

/**
 * Logs when a page's map layout is attached and detached, by page tag.
 */
public class MapViewLogStaticstics {
    private static final MapViewLogStaticstics INSTANCE = new MapViewLogStaticstics();

    public static MapViewLogStaticstics getInstance() {
        return INSTANCE;
    }

    public void addAttachMapLog(String pageTag) {
        // A tag of "RoutePage" logs "RoutePage.attachMap"; detaching the same page logs
        // "RoutePage.detachMap".
        ControlLogStatistics.getInstance().addLog(pageTag + ".attachMap");
    }

    public void addDetachMapLog(String pageTag) {
        ControlLogStatistics.getInstance().addLog(pageTag + ".detachMap");
    }
}
