/*
 * Thin wrappers over android.util.Log for the voice code.
 */
package com.baidu.mapframework.voice.sdk.common;

import android.util.Log;

/**
 * Log output of the voice layer; a message without a tag goes under "MapVoiceLog".
 */
public class LogUtils {
    private static final String TAG = "MapVoiceLog";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Falls back to the shared tag when the caller gives none.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
