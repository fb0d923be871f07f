/*
 * Keeps one process-wide store of saved routes, backed by a native NAFavorite store, a database
 * and the FavInfoCacheController in-memory cache. Every lookup, count and duplicate check reads
 * the cache. Each change writes the database through FavSyncUtil.operateDbTransaction or the list
 * controller first and only then updates the cache. A route that has already been synced is not
 * removed on delete: it is kept with actionType 2. Adding, the valid-key listing and the duplicate
 * search all skip routes with actionType 2.
 */
package com.baidu.mapframework.favorite;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.favorite.database.FavDataService;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.util.MLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.map.favorite.NAFavorite;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线收藏
 */
public class FavoriteRoutes {

    /**
     * Created by initRouteFav. It reads every route from the database and does the database side
     * of clearing and renaming.
     */
    private FavPoiListController mController;
    /**
     * Native store handle. It stays null until create() returns nonzero, and is set back to null
     * when creation fails or destroyRouteFav runs.
     */
    private NAFavorite mAppFavoriteRoute = null;

    /**
     * Shared instance. destroyRouteFav resets it to null, so the next getRouteInstance call builds
     * and loads a new one.
     */
    private static FavoriteRoutes mFavoriteRoute = null;

    /**
     * 路线最大收藏个数
     */
    public static final int MAX_FAV_ROUTES = 200;

    /**
     * Set true by a key listing that finds keys, and reset by invalidFavTempKeys before each
     * change. No shown code reads these two flags.
     */
    private boolean mIsFavSortCacheValid = false;
    private boolean mIsFavValidSortCacheValid = false;
    /**
     * One list that getFavRouteGenInfo reuses and returns. Callers all hold this same instance, so
     * a later call refills it or empties it under them.
     */
    private ArrayList<String> mFavAllKeys = null;

    /**
     * Initialisation runs inside the class lock, so only one thread constructs and loads the
     * store. The instance is returned even when native creation failed.
     */
    public static FavoriteRoutes getRouteInstance() {
        if (mFavoriteRoute == null) {
            synchronized (FavoriteRoutes.class) {
                if (mFavoriteRoute == null) {
                    mFavoriteRoute = new FavoriteRoutes();
                    mFavoriteRoute.initRouteFav();
                }
            }
        }
        return mFavoriteRoute;
    }

    private FavoriteRoutes() {
    }

    private boolean initRouteFav() {
        // The controller is created before the native store, so it exists even when native
        // creation fails.
        mController = new FavPoiListController();
        if (mAppFavoriteRoute == null) {
            mAppFavoriteRoute = new NAFavorite();
            // create() reports success with a nonzero result. The native load has to finish before
            // the routes are read from the database.
            boolean ret = mAppFavoriteRoute.create() != 0;
            if (ret) {
                loadRouteFav();
                loadDBRouteFav();
                return true;
            }
            // On failure the instance keeps its controller but has no native store.
            mAppFavoriteRoute = null;
            return false;
        }
        return true;
    }

    /**
     * 加载数据库
     */
    public void loadDBRouteFav() {
        // Asks the controller to read every saved route from the database. The data is not
        // returned here.
        mController.getAllRoutes();
    }

    /**
     * 销毁
     */
    public static void destroyRouteFav() {

        // Releases the native store and drops the shared instance. The cache and the database are
        // left as they are.
        if (mFavoriteRoute != null) {
            if (mFavoriteRoute.mAppFavoriteRoute != null) {
                mFavoriteRoute.mAppFavoriteRoute.release();
                mFavoriteRoute.mAppFavoriteRoute = null;
            }
            mFavoriteRoute = null;
        }
    }

    /**
     * 加载底层
     */
    private boolean loadRouteFav() {
        String strRoot = SysOSAPIv2.getInstance().getOutputDirPath() + "/";
        String strServerName = "fav_route";
        // The store's eviction strategy is "fifo" and it caches 10 keys. Its file key limit is
        // MAX_FAV_ROUTES + 1, which is 201.
        String strInvalidStrategy = "fifo";
        int nMaxCacheKeyNum = 10;
        int nMaxFilesKeyNum = MAX_FAV_ROUTES + 1;
        int nMaxFilesLength = -1;
        mAppFavoriteRoute.setType(2);
        return mAppFavoriteRoute.load(strRoot, strServerName,
                strInvalidStrategy, nMaxCacheKeyNum, nMaxFilesKeyNum,
                nMaxFilesLength);
    }

    /**
     * 添加路线
     *
     * @return 0:未添加 1: 添加成功, -1：参数不合法, -2：已收藏个数达上限
     */
    public synchronized int addFavRouteInfo(String strName,
            FavSyncRoute routeInfo) {
        // Returns -1 for a null or empty name or a null route, and 0 for a route that fails
        // isValidRoute.
        if (strName == null || strName.equals("") || routeInfo == null) {
            return -1;
        }

        if (!routeInfo.isValidRoute()) {
            return 0;
        }
        invalidFavTempKeys();
        int localSize = 0;
        // Counts live routes as all cached keys minus those marked actionType 2. For example, 200
        // keys with 3 marked gives 197; then 197 + 1 = 198 is within the limit of 200. With 200
        // live routes the count reaches 201 and the method returns -2.
        ArrayList<String> data = getFavRouteGenInfo();
        if (data != null) {
            localSize = data.size();
        }

        if (data != null && data.size() > 0) {

            Iterator<String> it = data.iterator();
            String tmpKey = null;
            while (it.hasNext()) {
                tmpKey = it.next();
                FavSyncRoute test = getFavRouteInfo(tmpKey);
                if (test != null) {
                    if (test.actionType == 2) {
                        localSize = localSize - 1;
                    }
                }
            }
        }

        if (localSize + 1 > MAX_FAV_ROUTES) {
            return -2;
        }

        try {
            // The key is the current time in whole seconds, or the next free second when another
            // route holds it, and it becomes the cid of a route that has not been synced.
            long time = System.currentTimeMillis() / 1000;
            long keyTime = time;
            // For example, if keys "100" and "101" already exist at second 100, the key becomes
            // "102".
            while (isExistRouteKey(String.valueOf(keyTime))) {
                keyTime++;
            }
            String key = String.valueOf(keyTime);

            // A synced route keeps its nId, cid and creation time, and is stored with actionType 1
            // and sync state 3. Any other route gets nId 0, the new key as cid, the current time
            // as creation time, actionType 0 and sync state 1.
            if (routeInfo.isSync()) {
                routeInfo.actionType = 1;
                routeInfo.mSyncState = 3;
            } else {
                routeInfo.nId = 0;
                routeInfo.cid = key;
                routeInfo.pathName = strName;
                routeInfo.mCtime = time;
                routeInfo.actionType = 0;
                routeInfo.mSyncState = 1;
            }

            // addTimesec copies cid. For a synced route this is its existing cid, not the new key,
            // and the cache is also keyed by that cid.
            routeInfo.addTimesec = routeInfo.cid;
            routeInfo.pathName = strName;
            routeInfo.mMtime = time;

            invalidFavTempKeys();
            ArrayList<Object> add = new ArrayList<Object>();
            add.add(routeInfo);
            FavSyncUtil.operateDbTransaction(
                    FavDataService.Action.ACTION_DB_WRITE_FAV.toString(), add,
                    987137, 0);
            // The cache receives the route only once the database holds it.
            saveFavRouteCache(routeInfo);

        } catch (Exception e) {
            // Any exception from the database write or the cache insert returns 0. The route's
            // fields may already have been changed by then.
            return 0;
        }

        return 1;
    }

    /**
     * 删除路线
     */
    public synchronized boolean deleteFavRoute(String strKey) {
        // An empty key or a key the cache does not know returns false.
        if (strKey == null || strKey.equals("")) {
            return false;
        }

        if (!isExistRouteKey(strKey)) {
            return false;
        }

        // If the key exists but no route is cached for it, the call on route throws inside the
        // try, and the method returns false.
        FavSyncRoute route = FavInfoCacheController.getInstance().getRouteInCache(strKey);
        try {
            invalidFavTempKeys();
            // Synced routes are kept and marked actionType 2 with sync state 2, in both the
            // database and the cache, so later counts skip them. Unsynced routes are deleted from
            // the database by cid and removed from the cache.
            if (route.isSync()) {
                route.actionType = 2;
                route.mSyncState = 2;
                ArrayList<Object> modifyObjs = new ArrayList<Object>();
                modifyObjs.add(route);
                FavSyncUtil.operateDbTransaction(
                        FavDataService.Action.ACTCION_UPDATE_FAV.toString(),
                        modifyObjs, 987137, 0);
                FavInfoCacheController.getInstance().updateRout(strKey, route);
            } else {
                ArrayList<Object> delCids = new ArrayList<Object>();
                delCids.add(strKey);
                if (delCids.size() > 0)
                    FavSyncUtil
                            .operateDbTransaction(
                                    FavDataService.Action.ACTION_DELETE_ROUTEBOOK_BY_CIDS
                                            .toString(), delCids,
                                    987137, 0);

                FavInfoCacheController.getInstance().removeFavRouteCache(strKey);
            }
        } catch (Exception e) {
            // Any failure is logged and reported as false. The database change may already have
            // been made when the cache step fails.
            MLog.d("Consuela", "exception");
            return false;
        }

        return true;
    }

    /**
     * 清空路线
     */
    public synchronized boolean clearAllRoutes() {

        if (mController == null) {
            return false;
        }
        invalidFavTempKeys();

        // The result is the controller's. The cache routes and the sync data are cleared whatever
        // that result is.
        boolean b = mController.clearAllFav(0);
        FavInfoCacheController.getInstance().clearRoutes();
        FavDataSync.getInstance().cleanData();
        return b;
    }

    /**
     * 获取所有路线keys
     */
    public ArrayList<String> getFavRouteGenInfo() {
        // Copies every cached key into the shared list, including keys marked actionType 2. It
        // returns null when the cache gives no key list.
        ArrayList<String> allkeys = FavInfoCacheController.getInstance().getAllRouteKeys();
        if (allkeys != null) {
            if (mFavAllKeys == null) {
                mFavAllKeys = new ArrayList<String>();
            } else {
                mFavAllKeys.clear();
            }
            mFavAllKeys.addAll(allkeys);

            if (mFavAllKeys.size() > 0)
                mIsFavSortCacheValid = true;
        } else {
            if (mFavAllKeys != null) {
                mFavAllKeys.clear();
                mFavAllKeys = null;
            }
        }

        return mFavAllKeys;
    }

    /**
     * 获取所有有效路线keys
     */
    public ArrayList<String> getFavRouteValidGenInfo() {
        // Builds a new list on each call, keeping only keys whose cached route does not have
        // actionType 2. It returns an empty list when there are no keys. It returns null on any
        // exception, for example a key with no cached route.
        try {
            ArrayList<String> validKeys = new ArrayList<String>();
            ArrayList<String> allkeys = FavInfoCacheController.getInstance().getAllRouteKeys();
            if (allkeys != null && allkeys.size() > 0) {
                if (validKeys == null) {
                    validKeys = new ArrayList<String>();
                } else {
                    validKeys.clear();
                }

                Iterator<String> it = allkeys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    FavSyncRoute test = FavInfoCacheController.getInstance().getRouteInCache(key);
                    if (test.actionType != 2) {
                        validKeys.add(key);
                    }
                }
                if (validKeys.size() > 0)
                    mIsFavValidSortCacheValid = true;
            }
            return validKeys;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called before every change so that neither listing counts as sorted any more.
     */
    private void invalidFavTempKeys() {
        this.mIsFavSortCacheValid = false;
        this.mIsFavValidSortCacheValid = false;
    }

    /**
     * 根据关键字获取路线信息
     */
    public FavSyncRoute getFavRouteInfo(String strKey) {

        // A null or empty key returns null without asking the cache.
        FavSyncRoute routeInfo = null;
        if (strKey == null || strKey.equals("")) {
            return routeInfo;
        }
        return FavInfoCacheController.getInstance().getRouteInCache(strKey);
    }

    /**
     * 检查是否是存在的路线key
     */
    public boolean isExistRouteKey(String strKey) {

        return FavInfoCacheController.getInstance().isExistRouteKey(strKey);
    }

    /**
     * 判断是否已经收藏
     */
    public String getExistKeyByInfo(FavSyncRoute routeInfo) {
        // Searches the cached routes one by one for the first live route with the same type, plan
        // kind, start, end and, for some route types, bus index. It returns that route's
        // addTimesec and also writes it into routeInfo. It returns null when nothing matches.
        ArrayList<String> routeRst = getFavRouteGenInfo();
        if (routeRst == null || routeRst.size() <= 0) {
            return null;
        }

        for (int i = 0; i < routeRst.size(); i++) {
            String tmpKey = routeRst.get(i);
            FavSyncRoute test = getFavRouteInfo(tmpKey);
            if (test != null) {

                if (test.actionType == 2) {
                    continue;
                }

                if (test != null) {
                    // 路线类型归一后再比较
                    if (test.pathType == 5) {
                        test.pathType = 0;
                    }

                    if (test.pathType == 6
                            || test.pathType == 7) {
                        test.pathType = 1;
                    }
                    if (test.pathType == routeInfo.pathType
                            && test.planKind == routeInfo.planKind) {

                        // A null start or end node in routeInfo leaves its flag false, so no route
                        // can match.
                        boolean bFlagStart = false;
                        boolean bFlagEnd = false;
                        if (routeInfo.startNode != null) {
                            // How a node is matched depends on routeInfo's node type: type 0
                            // compares uId, type 1 compares coordinates, and any other type
                            // compares names.
                            if (routeInfo.startNode.type == 0) {
                                if (test.startNode.uId
                                        .equals(routeInfo.startNode.uId)) {
                                    bFlagStart = true;
                                }

                            } else if (routeInfo.startNode.type == 1) {

                                // Points match when each axis differs by at most 5. For example,
                                // (1000, 2000) against (1004, 1995) matches, but (1006, 2000) does
                                // not.
                                if (test.startNode.pt != null
                                        && routeInfo.startNode.pt != null
                                        && Math.abs(test.startNode.pt.getIntX()
                                                - routeInfo.startNode.pt.getIntX()) <= 5
                                        && Math.abs(test.startNode.pt.getIntY()
                                                - routeInfo.startNode.pt.getIntY()) <= 5) {
                                    bFlagStart = true;
                                }
                            } else {

                                if (test.startNode.name
                                        .equals(routeInfo.startNode.name)) {
                                    bFlagStart = true;
                                }
                            }
                        }
                        if (routeInfo.endNode != null) {
                            if (routeInfo.endNode.type == 0) {
                                if (test.endNode.uId
                                        .equals(routeInfo.endNode.uId)) {
                                    bFlagEnd = true;
                                }
                            } else if (routeInfo.endNode.type == 1) {

                                if (test.endNode.pt != null
                                        && routeInfo.endNode.pt != null
                                        && Math.abs(test.endNode.pt.getIntX()
                                                - routeInfo.endNode.pt.getIntX()) <= 5
                                        && Math.abs(test.endNode.pt.getIntY()
                                                - routeInfo.endNode.pt.getIntY()) <= 5) {
                                    bFlagEnd = true;
                                }
                            } else {

                                if (test.endNode.name
                                        .equals(routeInfo.endNode.name)) {
                                    bFlagEnd = true;
                                }
                            }
                        }

                        if (bFlagStart && bFlagEnd) {
                            // When pathType is 1, 6 or 7, the bus index must also match. Any other
                            // type matches on its endpoints alone.
                            if (routeInfo.pathType == 1
                                    || routeInfo.pathType == 6
                                    || routeInfo.pathType == 7) {
                                if (test.busId == routeInfo.busId) {
                                    routeInfo.addTimesec = test.addTimesec;
                                    return test.addTimesec;
                                }
                            } else {
                                routeInfo.addTimesec = test.addTimesec;
                                return test.addTimesec;
                            }
                        }
                    }
                }
            }
        }


        return null;
    }

    /**
     * 重命名
     *
     * @return 返回值意义同addFavRouteInfo的返回值定义
     */
    public synchronized int reName(String strKey, String newName) {
        // An empty new name returns -1, and an empty or unknown key returns 0.
        if (newName == null || newName.equals("")) {
            return -1;
        }
        if (strKey == null || strKey.equals("")) {
            return 0;
        }

        if (!isExistRouteKey(strKey)) {
            return 0;
        }

        // Any cached route with the same name, including this one and routes marked actionType 2,
        // makes the rename fail with -1.
        ArrayList<String> data = getFavRouteGenInfo();
        if (data != null && data.size() > 0) {

            Iterator<String> it = data.iterator();
            String tmpKey = null;
            while (it.hasNext()) {
                tmpKey = it.next();
                FavSyncRoute test = getFavRouteInfo(tmpKey);
                if (test != null) {
                    if (newName.equals(test.pathName)) {
                        return -1;
                    }
                }
            }
        }

        boolean isCached = FavInfoCacheController.getInstance().isRouteCached(strKey);

        FavSyncRoute routeInfo = null;
        if (isCached)
            routeInfo = FavInfoCacheController.getInstance().getRouteInCache(strKey);
        // A key without a cached route cannot be renamed, as with an unknown key.
        if (routeInfo == null)
            return 0;

        // The cached route object is changed in place before the database is written.
        routeInfo.pathName = newName;
        routeInfo.mSyncState = 3;
        // This comes from the same cache as routeInfo.
        FavSyncRoute syncRoute = getFavRouteInfo(strKey);
        if (syncRoute.isSync()) {
            if (routeInfo != null)
                routeInfo.actionType = 1;
        } else {
            if (routeInfo != null)
                routeInfo.actionType = 0;
        }

        invalidFavTempKeys();
        // The database update carries only the name, actionType and modification time, in whole
        // seconds.
        long mtime = System.currentTimeMillis() / 1000;
        routeInfo.mMtime = mtime;
        FavSyncBean rename = new FavSyncBean();
        rename.mName = routeInfo.pathName;
        rename.actionType = routeInfo.actionType;
        rename.mMtime = mtime;

        // The database stores the whole renamed route.
        mController.reName(strKey, rename, 0);

        // isCached is true whenever this line is reached, because an uncached route returned 0
        // above.
        if (isCached)
            FavInfoCacheController.getInstance().updateRout(strKey, routeInfo);
        return 1;
    }

    /**
     * 更新数据库
     */
    public synchronized boolean updateDetailFavRouteInfo(String strKey, FavSyncRoute routeInfo) {
        // A null or empty key, or a null route, returns false.
        if (strKey == null || strKey.equals("") || routeInfo == null) {
            return false;
        }

        try {
            invalidFavTempKeys();
            // bHaveData is derived from the route JSON: false when it is null or empty, true
            // otherwise.
            if (TextUtils.isEmpty(routeInfo.routeJsonData)) {
                routeInfo.bHaveData = false;
            } else {
                routeInfo.bHaveData = true;
            }
            ArrayList<Object> modifyObjs = new ArrayList<Object>();
            modifyObjs.add(routeInfo);
            FavSyncUtil.operateDbTransaction(
                    FavDataService.Action.ACTCION_UPDATE_FAV.toString(),
                    modifyObjs, 987137, 0);
        } catch (Exception e) {
            return false;
        } finally {
            // The cache is updated even when the database write throws. In that case the method
            // returns false while the cache already holds the new values.
            FavInfoCacheController.getInstance().updateRout(strKey, routeInfo);
        }

        return true;
    }

    /**
     * 更新数据库
     */
    private synchronized boolean updateFavRouteInfo(String strKey,
            FavSyncRoute routeInfo) {
        // Writes to the database only: it neither touches the cache nor resets the sort flags.
        if (strKey == null || strKey.equals("") || routeInfo == null) {
            return false;
        }

        try {
            // Sync state 3 is set on the caller's object before the write.
            routeInfo.mSyncState = 3;
            ArrayList<Object> modifyObjs = new ArrayList<Object>();
            modifyObjs.add(routeInfo);
            FavSyncUtil.operateDbTransaction(
                    FavDataService.Action.ACTCION_UPDATE_FAV.toString(),
                    modifyObjs, 987137, 0);

        } catch (Exception e) {
            return false;
        }

        return true;

    }

    /**
     * A plain flag that callers set and read. The class does not act on it itself.
     */
    private boolean isBackGetFavInfoTaskIsRun = false;

    /**
     * 设置后台获取收藏信息任务是否在运行的标志
     */
    public void setIsBackGetFavInfoTaskIsRun(boolean b) {
        isBackGetFavInfoTaskIsRun = b;
    }

    /**
     * 查看同步的标志值
     */
    public boolean isBackGetFavInfoTaskIsRun() {
        return isBackGetFavInfoTaskIsRun;
    }

    /**
     * Stops syncing before clearing. It then clears the database through the controller if there
     * is one, along with the cached routes and the sync data. It returns the controller's result,
     * or false when there is no controller.
     */
    public synchronized boolean cleanAccountSyncData() {

        boolean b = false;
        FavDataSync.getInstance().stopSync();
        if (mController != null) {
            b = mController.clearAllFav(0);
        }
        invalidFavTempKeys();
        FavInfoCacheController.getInstance().clearRoutes();
        FavDataSync.getInstance().cleanData();
        return b;
    }

    /**
     * Reads the "oldpath" string array, each element being one route as JSON. Missing fields take
     * optJSON defaults such as 0, false or an empty string. addTimesec is always emptied.
     */
    ArrayList<FavSyncRoute> handleOldVersionContent(Bundle jsonContent) {

        ArrayList<FavSyncRoute> routes = new ArrayList<FavSyncRoute>();
        try {
            // A missing or empty array returns null, and so does any JSON parse error. On an error
            // the routes already parsed are discarded.
            String[] contents = jsonContent.getStringArray("oldpath");
            if (contents != null && contents.length > 0) {
                for (int i = 0; i < contents.length; i++) {
                    JSONObject oneRoute = new JSONObject(contents[i]);
                    if (oneRoute != null) {
                        FavSyncRoute route = new FavSyncRoute();
                        route.actionType = oneRoute.optInt("nactiontype");
                        route.addTimesec = "";
                        route.bHaveData = oneRoute.optBoolean("bhavedata");
                        route.busId = oneRoute.optInt("nbusidx");
                        route.cityId = oneRoute.optInt("ncurcityid");
                        route.dataVersion = oneRoute.optInt("ndataversion");

                        JSONObject enNode = oneRoute.optJSONObject("endnode");
                        route.endNode = FavNode.getFavNode(enNode);
                        JSONObject stNode = oneRoute
                                .optJSONObject("startnode");
                        route.startNode = FavNode.getFavNode(stNode);
                        route.isSync = oneRoute.optBoolean("bissync");
                        route.nId = oneRoute.optInt("nid");
                        route.pathName = oneRoute.optString("uspathname");
                        route.pathType = oneRoute.optInt("epathtype");
                        route.busType = oneRoute.optInt("bustype");
                        route.planKind = oneRoute.optInt("eplankind");
                        route.userPrefer = oneRoute.optInt("planprefer");
                        route.routeJsonData = oneRoute
                                .optString("jsondata");
                        routes.add(route);
                    }
                }
                return routes;
            }
        } catch (JSONException e) {

        }
        return null;
    }

    /**
     * 空实现，直接返回 true
     */
    public static boolean closeFavRouteCache() {

        return true;
    }

    /**
     * 空实现，直接返回 true
     */
    public static boolean resumeFavRouteCache() {

        return true;
    }

    /**
     * 将路线写入缓存
     */
    public static boolean saveFavRouteCache(FavSyncRoute route) {

        FavInfoCacheController.getInstance().insertRout(route.cid, route);
        FavInfoCacheController.getInstance().insertRoutCid(route.cid);
        return true;
    }

}
