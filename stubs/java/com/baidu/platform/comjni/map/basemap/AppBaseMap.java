package com.baidu.platform.comjni.map.basemap;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the native map engine's base map: it keeps which layers (its own, below, and those
 * of overlays) are shown and the hot map (heat map) switch with its type and key.
 */
public class AppBaseMap {
    /** The engine's own layers. */
    public static final int LAYER_TRAFFIC = 1;
    public static final int LAYER_STREET = 2;
    public static final int LAYER_COMPASS = 3;
    public static final int LAYER_LOCATION = 4;
    public static final int LAYER_HOT = 5;
    public static final int LAYER_MYMAP = 6;
    public static final int LAYER_RECOMMEND = 7;
    public static final int LAYER_TRAVEL = 8;

    private final Set<Integer> mShownLayers = new HashSet<>();
    private boolean mHotMapShown;
    private int mHotMapType;
    private String mHotMapKey;

    public void ShowLayers(int layerId, boolean show) {
        if (show) {
            mShownLayers.add(layerId);
        } else {
            mShownLayers.remove(layerId);
        }
    }

    public boolean LayersIsShow(int layerId) {
        return mShownLayers.contains(layerId);
    }

    public void ShowHotMap(boolean show, int type) {
        ShowHotMap(show, type, null);
    }

    public void ShowHotMap(boolean show, int type, String key) {
        mHotMapShown = show;
        mHotMapType = type;
        mHotMapKey = key;
    }

    public boolean isHotMapShown() {
        return mHotMapShown;
    }

    public int getHotMapType() {
        return mHotMapType;
    }

    public String getHotMapKey() {
        return mHotMapKey;
    }
}
