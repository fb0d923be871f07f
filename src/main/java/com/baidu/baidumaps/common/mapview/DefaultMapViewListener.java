/*
 * Holds the given context in a protected field for subclasses, while every map event is handled by
 * the inherited base listener.
 */
package com.baidu.baidumaps.common.mapview;

import android.content.Context;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;

/**
 * The map view listener a map layout starts with; it keeps the base listener's handling of the
 * map's events. The layout registers it with the map view while attached, until another listener is set.
 */
public class DefaultMapViewListener extends BaseMapViewListener {
    protected final Context mContext;

    public DefaultMapViewListener(Context context) {
        mContext = context;
    }
}
