package com.baidu.baidumaps.common.mapview;

import android.content.Context;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;

/**
 * The map view listener a map layout starts with: registered with the map view while the layout
 * is attached, it keeps the base listener's handling of the map's events.
 */
public class DefaultMapViewListener extends BaseMapViewListener {
    protected final Context mContext;

    public DefaultMapViewListener(Context context) {
        mContext = context;
    }
}
