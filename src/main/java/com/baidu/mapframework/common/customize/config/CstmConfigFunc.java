/*
 * Reads build-time feature switches from boolean resources, so each build variant can turn
 * services on or off.
 */
package com.baidu.mapframework.common.customize.config;

import android.content.Context;

import com.baidu.BaiduMap.R;

/**
 * Functions switched on or off by this build's customization.
 */
public class CstmConfigFunc {

    public static boolean isPushServiceEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.push_service_enabled);
    }
}
