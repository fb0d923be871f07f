/*
 * Writes a caught throwable to the error log under the tag ErrorLog, with its stack trace.
 */
package com.baidu.baidumaps.common.crash;

import android.util.Log;

/**
 * Logs caught exceptions that the code goes on after.
 */
public class ErrorLog {

    public static void exceptionLog(Throwable e) {
        Log.e("ErrorLog", "caught exception", e);
    }
}
