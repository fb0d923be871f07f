/*
 * Keeps one static Context for the whole process; setContext writes it and getCachedContext reads
 * it.
 */
package com.baidu.platform.comapi;

import android.content.Context;

/**
 * Holds the process-wide application context that the engine and the framework read.
 */
public class JNIInitializer {
    private static Context sContext;

    public static void setContext(Context context) {
        // The application context is kept when there is one, so the stored context outlives any
        // activity. A null argument clears the stored context.
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getCachedContext() {
        return sContext;
    }
}
