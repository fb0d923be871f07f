/*
 * Links FavDataService to FavInfoCacheController. The two load methods empty one type's cache and
 * refill it from queryAll. The clear and rename methods log any database exception and return
 * false instead of throwing.
 */
package com.baidu.mapframework.favorite;

import com.baidu.mapframework.favorite.database.FavDataService;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.util.MLog;

/**
 * Loads the favourites from the database into the cache and runs the whole-type database work.
 */
public class FavPoiListController {
    private static final String TAG = "FavPoiListController";

    /** Replaces the cached places with those in the database. */
    public void getAllFois() {
        FavInfoCacheController cache = FavInfoCacheController.getInstance();
        // The cache is cleared before the query, so a failed query leaves it empty rather than
        // stale.
        cache.clearPois();
        try {
            for (FavSyncBean bean : FavDataService.getInstance().queryAll(1)) {
                // The object and the key are added separately, and both skip an empty cid.
                // queryAll returns rows in rowid order, so the key list follows write order.
                cache.insertPoi(bean.cid, (FavSyncPoi) bean);
                cache.insertPoiCid(bean.cid);
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so callers cannot tell an empty database
            // from a failed load.
            MLog.e(TAG, "load places", e);
        }
    }

    /** Replaces the cached routes with those in the database. */
    public void getAllRoutes() {
        FavInfoCacheController cache = FavInfoCacheController.getInstance();
        cache.clearRoutes();
        try {
            for (FavSyncBean bean : FavDataService.getInstance().queryAll(0)) {
                cache.insertRout(bean.cid, (FavSyncRoute) bean);
                cache.insertRoutCid(bean.cid);
            }
        } catch (Exception e) {
            MLog.e(TAG, "load routes", e);
        }
    }

    /** Deletes every entry of the type (1 places, 0 routes) from the database. */
    public boolean clearAllFav(int type) {
        try {
            // Only the database is cleared. The cache keeps its entries until clearPois,
            // clearRoutes or a reload runs.
            FavSyncUtil.operateDbTransaction(FavDataService.Action.ACTION_CLEAR_FAV.toString(),
                    null, 987137, type);
            return true;
        } catch (Exception e) {
            MLog.e(TAG, "clear", e);
            return false;
        }
    }

    /** Stores the renamed entry with the key. */
    public boolean reName(String strKey, FavSyncBean bean, int type) {
        try {
            // FavDataService.reName stores the cached entry for strKey, not bean, so the cache
            // must already hold the renamed entry.
            return FavDataService.getInstance().reName(strKey, bean, type);
        } catch (Exception e) {
            MLog.e(TAG, "rename", e);
            return false;
        }
    }
}
