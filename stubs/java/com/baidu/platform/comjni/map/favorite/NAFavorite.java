package com.baidu.platform.comjni.map.favorite;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the map engine's native favourite store (the engine is not rebuilt): a handle, the
 * store's type and its folder, which load makes. The favourites themselves are kept by the app's
 * database (FavDataService).
 */
public class NAFavorite {
    private static final AtomicInteger sNextHandle = new AtomicInteger();

    private int mHandle = 0;
    private int mType = 0;
    private File mFolder;

    /** Opens the store; the handle is non-zero. */
    public int create() {
        mHandle = sNextHandle.incrementAndGet();
        return mHandle;
    }

    public void setType(int type) {
        mType = type;
    }

    /** Makes the store's folder root/serverName; true when it exists after. */
    public boolean load(String root, String serverName, String invalidStrategy, int maxCacheKeyNum,
            int maxFilesKeyNum, int maxFilesLength) {
        if (mHandle == 0) {
            return false;
        }
        mFolder = new File(root, serverName);
        return mFolder.isDirectory() || mFolder.mkdirs();
    }

    public void release() {
        mHandle = 0;
    }
}
