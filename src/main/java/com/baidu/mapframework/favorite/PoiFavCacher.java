/*
 * Keeps the last built array with two flags, and setCacheData updates all three together.
 */
package com.baidu.mapframework.favorite;

import org.json.JSONArray;

/**
 * The last result of FavoritePois.getAllFavInfo, handed out again while a build is running.
 */
class PoiFavCacher {
    JSONArray poiFavPoisCache = null;
    /** Nothing is cached yet. */
    boolean poiFavPoisIfCacheNeedRefresh = true;
    /** No build has finished yet. */
    boolean poiFavPoisIfNeedRefresh = true;

    void setCacheData(JSONArray data) {
        poiFavPoisCache = data;
        // Example: setCacheData(null) leaves the cache marked as still needing a refresh but
        // records the build as finished.
        poiFavPoisIfCacheNeedRefresh = data == null;
        poiFavPoisIfNeedRefresh = false;
    }
}
