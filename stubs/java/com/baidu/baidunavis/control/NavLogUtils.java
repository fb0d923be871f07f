package com.baidu.baidunavis.control;

import android.util.Log;

/**
 * Stand-in for the navigation SDK's log helper: writes to the Android log.
 */
public class NavLogUtils {
    public static void e(String tag, String msg) {
        Log.d(tag, msg);
    }
}
