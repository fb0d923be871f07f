/*
 * Keeps two shared flags, and a single call always sets both of them together.
 */
package com.baidu.mapframework.common.mapview.action;

/**
 * Whether the map's side bar is shown, and whether it is the indoor floor bar.
 */
public class BMBarManager {
    private static final BMBarManager INSTANCE = new BMBarManager();
    private boolean mBarShow;
    private boolean mIndoorBarShow;

    public static BMBarManager getInstance() {
        return INSTANCE;
    }

    public boolean isBarShow() {
        return mBarShow;
    }

    public boolean isIndoorBarShow() {
        return mIndoorBarShow;
    }

    public void setBarShow(boolean show, boolean indoor) {
        mBarShow = show;
        // The indoor flag can be true only while the bar shows; for example, setBarShow(false,
        // true) clears both flags.
        mIndoorBarShow = show && indoor;
    }
}
