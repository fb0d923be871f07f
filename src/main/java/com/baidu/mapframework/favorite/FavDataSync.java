/*
 * Singleton sync state: a volatile flag that stopSync clears, and a bundle of sync data emptied
 * under the instance lock.
 */
package com.baidu.mapframework.favorite;

import android.os.Bundle;

/**
 * Cloud sync of the favourites. It needs sign-in and the sync server, which are not included here,
 * so it keeps only its state: whether a sync runs and the data the last sync left.
 */
public class FavDataSync {
    private static final FavDataSync INSTANCE = new FavDataSync();

    /**
     * volatile so that isSyncing on any thread sees stopSync at once.
     */
    private volatile boolean mSyncing = false;
    /**
     * This bundle is final and is only emptied, never replaced.
     */
    private final Bundle mSyncData = new Bundle();

    public static FavDataSync getInstance() {
        return INSTANCE;
    }

    public void stopSync() {
        mSyncing = false;
    }

    public boolean isSyncing() {
        return mSyncing;
    }

    /** Drops what the last sync left, as after the local favourites are cleared. */
    public synchronized void cleanData() {
        mSyncData.clear();
    }
}
