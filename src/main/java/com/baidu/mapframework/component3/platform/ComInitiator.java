/*
 * Process-wide holder of the single ComFramework. Callers check isInit, or a null getComFramework,
 * before using it.
 */
package com.baidu.mapframework.component3.platform;

import android.content.Context;

/**
 * Starts the component platform: the app calls {@link #init} at start; until then there is no
 * framework.
 */
public class ComInitiator {
    private static final ComInitiator INSTANCE = new ComInitiator();
    /**
     * volatile so that a framework set by init on one thread is seen by getComFramework on others.
     */
    private volatile ComFramework framework;

    public static ComInitiator getInstance() {
        return INSTANCE;
    }

    /** Starts (or restarts) the platform on the app's context. */
    public void init(Context context) {
        // Only the application context is kept, not the caller's. Each call replaces the framework
        // together with its sandbox cache.
        framework = new ComFramework(context.getApplicationContext());
    }

    public boolean isInit() {
        return framework != null;
    }

    public ComFramework getComFramework() {
        return framework;
    }
}
