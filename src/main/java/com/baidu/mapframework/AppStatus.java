/*
 * Holds one process-wide foreground or background flag, starting at NONE, read and written through
 * static get and set.
 */
package com.baidu.mapframework;

public enum AppStatus {
    NONE,   // default
    FORGROUND, // 前台
    BACKGROUND; // 后台

    private volatile static AppStatus appStatus = NONE;

    public static AppStatus get() {
        return appStatus;
    }

    public static void set(AppStatus status) {
        appStatus = status;
    }
}
