/*
 * Process-wide cache of favourite places and routes. Each type has a Store that holds a
 * cid-to-object map plus an ordered key list, and the two are written separately: loaders put the
 * object, then add its key. Every Store method is synchronized on its own Store, so place traffic
 * and route traffic do not block each other.
 */
package com.baidu.mapframework.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The in-memory favourites in front of the database: per type a cid-to-object map and the keys in
 * order. It hands back the objects it holds, not copies; an empty cid is never stored.
 */
public class FavInfoCacheController {
    private static final FavInfoCacheController INSTANCE = new FavInfoCacheController();

    private final Store<FavSyncPoi> mPois = new Store<>();
    private final Store<FavSyncRoute> mRoutes = new Store<>();

    public static FavInfoCacheController getInstance() {
        return INSTANCE;
    }

    public boolean isPoiCached(String cid) { return mPois.isCached(cid); }
    public FavSyncPoi getPoiInCache(String cid) { return mPois.get(cid); }
    public void insertPoi(String cid, FavSyncPoi poi) { mPois.put(cid, poi); }
    /**
     * Adds only the key. The object must be put separately with insertPoi.
     */
    public void insertPoiCid(String cid) { mPois.addKey(cid); }
    public void updatePoi(String cid, FavSyncPoi poi) { mPois.update(cid, poi); }
    /**
     * Removes only the object, and deletePoiKey removes the key. On the route side,
     * removeFavRouteCache does both in one call.
     */
    public void deletePoi(String cid) { mPois.remove(cid); }
    public void deletePoiKey(String cid) { mPois.removeKey(cid); }
    public boolean isExistPoiKey(String cid) { return mPois.hasKey(cid); }
    public ArrayList<String> getAllPoiKeys() { return mPois.keys(); }
    public void clearPois() { mPois.clear(); }

    public boolean isRouteCached(String cid) { return mRoutes.isCached(cid); }
    public FavSyncRoute getRouteInCache(String cid) { return mRoutes.get(cid); }
    public void insertRout(String cid, FavSyncRoute route) { mRoutes.put(cid, route); }
    public void insertRoutCid(String cid) { mRoutes.addKey(cid); }
    public void updateRout(String cid, FavSyncRoute route) { mRoutes.update(cid, route); }
    /**
     * Drops the object and then the key, each under its own lock, so another thread can see the
     * moment in between.
     */
    public void removeFavRouteCache(String cid) { mRoutes.remove(cid); mRoutes.removeKey(cid); }
    public boolean isExistRouteKey(String cid) { return mRoutes.hasKey(cid); }
    public ArrayList<String> getAllRouteKeys() { return mRoutes.keys(); }
    public void clearRoutes() { mRoutes.clear(); }

    /**
     * The map and the key list are independent: a cid may be in one and not the other, and
     * isCached and hasKey each answer for their own.
     */
    private static class Store<T> {
        private final HashMap<String, T> map = new HashMap<>();
        private final ArrayList<String> keys = new ArrayList<>();

        synchronized boolean isCached(String cid) { return map.containsKey(cid); }
        synchronized T get(String cid) { return map.get(cid); }
        synchronized boolean hasKey(String cid) { return keys.contains(cid); }
        /**
         * Returns a copy, so callers can iterate over it or change it without the lock and without
         * touching the cache.
         */
        synchronized ArrayList<String> keys() { return new ArrayList<>(keys); }

        synchronized void put(String cid, T item) {
            // A null or empty cid is ignored silently. A null item is stored, and afterwards the
            // cid reads as cached while get returns null.
            if (!TextUtils.isEmpty(cid)) {
                map.put(cid, item);
            }
        }

        synchronized void addKey(String cid) {
            // Keeps keys unique and in first-insertion order. contains is a linear scan of the
            // list.
            if (!TextUtils.isEmpty(cid) && !keys.contains(cid)) {
                keys.add(cid);
            }
        }

        /** Replaces a cached object; an unknown cid is left out. */
        synchronized void update(String cid, T item) {
            // Example: update("a", p) before any put("a", ...) does nothing.
            if (map.containsKey(cid)) {
                map.put(cid, item);
            }
        }

        synchronized void remove(String cid) { map.remove(cid); }
        /**
         * ArrayList.remove(Object) drops the first match, and keys are unique, so that is the only
         * one. The map is never touched here.
         */
        synchronized void removeKey(String cid) { keys.remove(cid); }

        /**
         * Empties both the map and the list under one lock, so no reader of this Store sees one
         * cleared without the other.
         */
        synchronized void clear() {
            map.clear();
            keys.clear();
        }
    }
}
