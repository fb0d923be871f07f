/*
 * Keeps a single in-memory favorites store for POIs and routes every change through the same two
 * layers: a database transaction via FavSyncUtil, then the index cache in FavInfoCacheController,
 * which every read uses. Add, rename, delete and update first invalidate the two sort-cache flags,
 * then write the database, then update the cache. The duplicate check, the size limit and the
 * sync-aware delete all depend on the actionType value 2, which the code treats as "marked as
 * deleted". Whole-store resets go through the controller, then the cache, then FavDataSync.
 * getAllFavInfo builds a JSON view on top of this and uses a timer-guarded cache to avoid
 * rebuilding it.
 */
package com.baidu.mapframework.favorite;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.favorite.database.FavDataService;
import com.baidu.mapframework.favorite.event.FavAddEvent;
import com.baidu.mapframework.favorite.event.FavUpdateCidEvent;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritePois {

	/**
	 * Enforced only in addFavPoiInfo, which counts every cached key except those whose actionType
	 * is 2, so entries marked as deleted do not use up the limit.
	 */
	public static final int MAX_FAV_POI = 5000;
	public static final String POI_DATA_FORMAT_VERSION_KEY = "poi_dataformat_version";
	public static final int POI_DATA_FORMAT_VERSION = 4000;

	private FavPoiListController mController = null;

	/**
	 * The JVM initializes Holder once, on first access through getPoiInstance, so only one
	 * instance is built even when several threads ask for it at the same time.
	 */
	private static class Holder {
		private static final FavoritePois INSTANCE = new FavoritePois();
	}

	public static FavoritePois getPoiInstance() {
		return Holder.INSTANCE;
	}

	private FavoritePois() {
		initPoiFav();
	}

    // 标记缓存是否有效
    private boolean mIsFavSortCacheValid = false;
    /**
     * Set to true by getFavPoiGenInfo and getFavPoiValidGenInfo when they find keys, and cleared
     * by invalidFavTempKeys before each write.
     */
    private boolean mIsFavValidSortCacheValid = false;
	// 保存所有 favoris 的 id 的 list
	private ArrayList<String> mFavAllKeys = null;

	/**
	 * The null check means the controller is created and the database is loaded into memory at
	 * most once per instance, and the flags are cleared before that first load.
	 */
	private void initPoiFav() {
		if (mController == null) {
			mController = new FavPoiListController();

            invalidFavTempKeys();

			// 初始化从数据库中加载列表数据到内存
			loadDBPoiFav();
		}

	}

	/**
	 * Public, so callers can ask for another full reload from the database. It does nothing until
	 * initPoiFav has set the controller.
	 */
	public void loadDBPoiFav() {
		if (mController != null) {
			mController.getAllFois();
		}
	}

	public static void destroyPoiFav() {

	}



	/**
	 * Puts the code and type in a FavUpdateCidEvent and posts it synchronously to the process-wide
	 * default EventBus.
	 */
	private void sendRenameEvent(int code, int type) {
		FavUpdateCidEvent event = new FavUpdateCidEvent();
		event.code = code;
		event.type = type;
		EventBus.getDefault().post(event);
	}


	/**
	 * 修改收藏poi的name
	 * 
	 * @param strKey
	 * @param newName
	 * @return 1成功，0失败，-1名称为空或重名
	 */
	public synchronized int reName(String strKey, String newName) {

		if (newName == null || newName.equals("")) {
			return -1;
		}
		if (strKey == null || strKey.equals("")) {
			return 0;
		}

		if (!isExistPoiKey(strKey)) {
			return 0;
		}

		// The name check scans every cached key, including entries marked as deleted, so a name
		// held by a deleted-but-unsynced entry still returns -1.
		ArrayList<String> data = getFavPoiGenInfo();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				FavSyncPoi test = getFavPoiInfo(data.get(i));
				if (test != null && newName.equals(test.poiName)) {
					return -1;
				}
			}
		}
        // 不能保留引用，因为缓存机制功能
        invalidFavTempKeys();
        FavSyncPoi poiInfo = null;
        // The entry is edited only as the cached object. The database learns of the change only
        // through the FavSyncBean below, which carries just the name, action type, sync state and
        // time.
        boolean isCached = FavInfoCacheController.getInstance().isPoiCached(strKey);
        if (isCached) {
            poiInfo = FavInfoCacheController.getInstance().getPoiInCache(strKey);
        }
		try {
			if (poiInfo != null) {
				poiInfo.poiName = newName;
				poiInfo.extName = newName;
			}

			if (poiInfo.isSync()) {
				if (poiInfo != null) {
					poiInfo.actionType = 1;
				}
			} else {
				if (poiInfo != null) {
					// 未同步的收藏更新后保持未同步
					poiInfo.actionType = 0;
				}
			}
			// Times are stored in whole seconds, and the same value goes to both the cached entry
			// and the bean, so they stay equal.
			long time = System.currentTimeMillis() / 1000;
			poiInfo.mMtime = time;
			poiInfo.mSyncState = 3;

			// 同步
			FavSyncBean rename = new FavSyncBean();
			rename.mName = poiInfo.poiName;
			rename.actionType = poiInfo.actionType;
			rename.mSyncState = 3;
			rename.mMtime = time;
			mController.reName(strKey, rename, 1);

			if (isCached) {
				FavInfoCacheController.getInstance().updatePoi(strKey,
						poiInfo);
			}

		} catch (Exception e) {
			return 0;
		}
		return 1;
	}

	private void sendFavAddEvent(int action, int type) {
		FavAddEvent event = new FavAddEvent();
		event.code = action;
		event.type = type;
		EventBus.getDefault().post(event);
	}

    /**
     * 收藏一个规划点(POI)
     *
     * @param strName
     *            需要保存的对象名字
     * @param poiInfo
     *            需要保存的对象
     * @return 成功,失败,数目超限,参数错误(1,0,-2,-1)
     */
    public synchronized int addFavPoiInfo(String strName, FavSyncPoi poiInfo) {
        if (strName == null || strName.equals("") || poiInfo == null) {
            return -1;
        }
        invalidFavTempKeys();
        ArrayList<String> data = getFavPoiGenInfo();
        int localSize = 0;
        if (data != null) {
            localSize = data.size();
        }

        // Example: 5000 keys with 3 marked as deleted give localSize 4997, and 4998 is not above
        // 5000, so the add goes on.
        if (data != null && data.size() > 0) {
            for (String tmpKey : data) {
                FavSyncPoi test = getFavPoiInfo(tmpKey);
                if (test != null
                        && test.actionType == 2) {
                    localSize--;
                }
            }
        }
        if (localSize + 1 > MAX_FAV_POI) {
            return -2;
        }
        try {
            // 如果收藏夹已经存在，则不收藏
            String strKey = getAllExistKeyByInfo(poiInfo, data);
            long time = System.currentTimeMillis() / 1000;
            if (strKey == null) {
                // The new key is the creation time in seconds as text, or the next free second
                // when another entry holds it, and it also becomes the cid.
                long keyTime = time;
                while (isExistPoiKey(String.valueOf(keyTime))) {
                    // Example: a time of 1000 with keys "1000" and "1001" already taken gives the
                    // key "1002".
                    keyTime++;
                }
                String key = String.valueOf(keyTime);
                // A synced POI keeps its server id. A new local one gets nId 0, and its type is 11
                // when poiId is empty or the literal text "null", otherwise 10.
                if (poiInfo.isSync()) {
                    poiInfo.actionType = 1;
                    poiInfo.mSyncState = 3;
                } else {
                    poiInfo.nId = 0;
                    poiInfo.actionType = 0;
                    poiInfo.mSyncState = 1;
                    if (TextUtils.isEmpty(poiInfo.poiId)
                            || "null".equals(poiInfo.poiId)) {
                        poiInfo.type = 11;
                        poiInfo.poiType = 11;
                    } else {
                        poiInfo.type = 10;
                        poiInfo.poiType = 10;
                    }
                }

                // pt must be set here. A null pt throws, and the catch below turns that into a
                // return of 0 before anything is written.
                poiInfo.extGeoPtx = String.valueOf(poiInfo.pt.getIntX());
                poiInfo.extGeoPty = String.valueOf(poiInfo.pt.getIntY());
                poiInfo.mCtime = time;
                poiInfo.mMtime = time;
                poiInfo.cid = key;

                // 先存到数据库
                ArrayList<Object> add = new ArrayList<Object>();
                add.add(poiInfo);
                // The database write comes before the cache insert, which happens only once the
                // write has succeeded.
                FavSyncUtil.operateDbTransaction(
                        FavDataService.Action.ACTION_DB_WRITE_FAV.toString(),
                        add, 987137,
                        1);
                saveFavPoiCache(poiInfo);
                // Invalidated a second time because the key set changed after the insert.
                invalidFavTempKeys();
            } else {
                /**
                 * 更新，把老的覆盖新的
                 */

                boolean isCached = FavInfoCacheController.getInstance().isPoiCached(strKey);
                FavSyncPoi syncPoi = getFavPoiInfo(strKey);
                if (syncPoi.isSync()) {
                    if (syncPoi != null) {
                        syncPoi.actionType = 1;
                        syncPoi.mSyncState = 3;
                    }
                } else {
                    if (syncPoi != null) {
                        // 沿用原来的poi，只需要重置其location
                        syncPoi.actionType = 0;
                        syncPoi.mSyncState = 1;
                    }
                }

                syncPoi.extGeoPtx = String.valueOf(poiInfo.pt.getIntX());
                syncPoi.extGeoPty = String.valueOf(poiInfo.pt.getIntY());
                syncPoi.mMtime = time;
                syncPoi.mExName = poiInfo.poiName;
                if (TextUtils.isEmpty(syncPoi.mExName)) {
                    syncPoi.mExName = strName;
                }
                ArrayList<Object> modifyObjs = new ArrayList<Object>();
                modifyObjs.add(syncPoi);
                FavSyncUtil.operateDbTransaction(
                        FavDataService.Action.ACTCION_UPDATE_FAV.toString(),
                        modifyObjs, 987137,
                        1);
                // An entry that is not cached is updated in the database only.
                if (isCached) {
                    FavInfoCacheController.getInstance().updatePoi(strKey,
                            syncPoi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return 1;
    }

	/**
	 * 根据strKey删除一个保存POI
	 * 
	 * @param strKey
	 *            要删除的POI在收藏夹中的KEY
	 * @return true表示成功 false表示失败
	 */
	public synchronized boolean deleteFavPoi(String strKey) {
		if (strKey == null || strKey.equals("")) {
			return false;
		}

		// 判断缓存内是否存在
		if (!isExistPoiKey(strKey)) {
			return false;
		}

		// 不能保留引用，因为缓存机制导致的问题
        invalidFavTempKeys();

        FavSyncPoi rst = FavInfoCacheController.getInstance().getPoiInCache(strKey);

		try {
			if (rst.isSync()) {
				// 本身同步的收藏，直接修改同步标记
				rst.actionType = 2;
				rst.mSyncState = 2;
				ArrayList<Object> modifyObjs = new ArrayList<Object>();
				modifyObjs.add(rst);
				FavSyncUtil.operateDbTransaction(
						FavDataService.Action.ACTCION_UPDATE_FAV.toString(),
						modifyObjs, 987137,
						1);
				// 更新index缓存
				FavInfoCacheController.getInstance().updatePoi(strKey, rst);
			} else {

				ArrayList<Object> delCids = new ArrayList<Object>();
				delCids.add(strKey);
				if (delCids.size() > 0) {
					FavSyncUtil
							.operateDbTransaction(
									FavDataService.Action.ACTION_DELETE_ROUTEBOOK_BY_CIDS
											.toString(), delCids,
									987137,
									1);
					// 删除内存中index缓存
					FavInfoCacheController.getInstance().deletePoi(strKey);
					FavInfoCacheController.getInstance().deletePoiKey(strKey);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 清除收藏夹中所有的POI
	 * 
	 * @return true表示清除成功 false表示清除失败
	 */
	public synchronized boolean clearAllPois() {
		if (mController == null) {
			return false;
		}
		// 不能保留引用，因为缓存机制导致的问题
        invalidFavTempKeys();
		boolean ret = mController.clearAllFav(1);
		// 同时移除缓存信息以及内存中index
		FavInfoCacheController.getInstance().clearPois();

		// 清除收藏夹后应该清除本地数据同步在同步信息生成类中的数据
		FavDataSync.getInstance().cleanData();
		return ret;
	}

	/**
	 * Clears only the two flags. mFavAllKeys itself is rebuilt on the next getFavPoiGenInfo call.
	 */
	private void invalidFavTempKeys() {
        mIsFavSortCacheValid = false;
        mIsFavValidSortCacheValid = false;
    }

    /**
     * Builds a new list on each call: an empty list when the cache has no keys, and null if any
     * lookup throws, for example when a key has no cached entry.
     */
    public ArrayList<String> getFavPoiValidGenInfo() {

        ArrayList<String> validKeys = new ArrayList<String>();
        try {
            ArrayList<String> allkeys = FavInfoCacheController.getInstance()
                    .getAllPoiKeys();
            if (allkeys != null && allkeys.size() > 0) {
                if (validKeys == null) {
                    validKeys = new ArrayList<String>();
                } else {
                    validKeys.clear();
                }
                for (String key: allkeys) {
                    // 排除已标记为删除的收藏
                    if (2 != FavInfoCacheController
                            .getInstance().getPoiInCache(key).actionType) {
                        validKeys.add(key);
                    }
                }
                if (validKeys.size() > 0) {
                    mIsFavValidSortCacheValid = true;
                }
            }
            return validKeys;

        } catch (Exception e) {

            return null;
        }
    }

	/**
	 * Copies the cache's key list into mFavAllKeys and returns a further copy, so callers can
	 * change it freely. An empty cache gives null here, not an empty list.
	 */
	public ArrayList<String> getFavPoiGenInfo() {
		try {
			// 直接从缓存中读取
			ArrayList<String> allkeys = FavInfoCacheController.getInstance()
					.getAllPoiKeys();
			if (allkeys != null && allkeys.size() > 0) {
				if (mFavAllKeys == null) {
					mFavAllKeys = new ArrayList<String>();
				} else {
					mFavAllKeys.clear();
				}
				mFavAllKeys.addAll(allkeys);
				if (mFavAllKeys.size() > 0) {
					mIsFavSortCacheValid = true;
				}
			} else if (mFavAllKeys != null) {
				mFavAllKeys.clear();
				mFavAllKeys = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (mFavAllKeys == null || mFavAllKeys.size() == 0) ? null
				: new ArrayList<String>(mFavAllKeys);
	}

	/**
	 * 根据收藏的POI strKey取得保存的信息
	 * 
	 * @param strKey
	 *            POI在收藏夹中的KEY
	 * @return 保存的POI信息，不存在时为null
	 */
	public FavSyncPoi getFavPoiInfo(String strKey) {
		FavSyncPoi poiInfo = null;
		if (TextUtils.isEmpty(strKey))
			return poiInfo;

		if (!isExistPoiKey(strKey)) {
			return poiInfo;
		}
		// 直接从缓存中读取
		return FavInfoCacheController.getInstance().getPoiInCache(strKey);
	}

	/**
	 * 判断key是否存在在索引数组中
	 * 
	 * @param strKey
	 * @return
	 */
	public boolean isExistPoiKey(String strKey) {
		return FavInfoCacheController.getInstance().isExistPoiKey(strKey);
	}

	/**
	 * 根据poi信息查找是否已经存在收藏夹
	 * 
	 * @param newPoi
	 * @return
	 */
	public String getExistKeyByInfo(FavSyncPoi newPoi) {
		if (newPoi == null) {
			return null;
		}

		ArrayList<String> poiRst = getFavPoiGenInfo();
		// 查看是否已经收藏过
		if (poiRst != null && poiRst.size() > 0) {
			for (String poiKey : poiRst) {
				FavSyncPoi poi = getFavPoiInfo(poiKey);
				if (poi == null) {
					continue;
				}
				// 现在根据uid和cid和坐标来做比较
				// 如果该条数据已删除，就直接返回可以添加了
				if (!TextUtils.isEmpty(poi.cid)
						&& poi.cid.equals(newPoi.cid)) {
					// 如果已经被标记为 删除 则应该返回未收藏的，使得能够重新收藏
					if (poi.getActionType() == 2) {
						return null;
					}
					return poiKey;
				} else if (!TextUtils.isEmpty(poi.poiId)
						&& poi.poiId.equals(newPoi.poiId)) {
					// 如果已经被标记为 删除 则应该返回未收藏的，使得能够重新收藏
					if (poi.getActionType() == 2) {
						return null;
					}
					return poiKey;
				} else if (poi.pt != null
						&& newPoi.pt != null
						&& (Math.abs(poi.pt.getIntX()
								- newPoi.pt.getIntX()) <= 5)
						&& (Math.abs(poi.pt.getIntY()
								- newPoi.pt.getIntY()) <= 5)) {
					// 如果已经被标记为 删除 则应该返回未收藏的，使得能够重新收藏
					if (poi.getActionType() == 2) {
						return null;
					}
					return poiKey;
				}
			}
			return null;
		}
		// 未找到、或非法值，说明该条记录没收藏过
		return null;
	}

	/**
	 * 判断key是否存在在索引数组中, 去重时候使用，不考虑是否标记为删除
	 *
	 * @param newPoi
	 * @return
	 */
	public String getAllExistKeyByInfo(FavSyncPoi newPoi,
									   ArrayList<String> poiRst) {
		if (newPoi == null) {
			return null;
		}

		// 查看是否已经收藏过
		if (poiRst != null && poiRst.size() > 0) {
			for (String poiKey : poiRst) {
				FavSyncPoi poi = getFavPoiInfo(poiKey);
				if (poi == null) {
					continue;
				}
				// 现在根据uid和坐标比较
				if (!TextUtils.isEmpty(poi.poiId)
						&& poi.poiId.equals(newPoi.poiId)) {
					return poiKey;
				} else if (poi.pt != null && newPoi.pt != null
						&& Math.abs(poi.pt.getIntX() - newPoi.pt.getIntX()) <= 5
						&& Math.abs(poi.pt.getIntY() - newPoi.pt.getIntY()) <= 5) {
					return poiKey;
				}
			}
			return null;
		}
		return null;

	}


	/**
	 * 修改一个收藏（poi）的相关信息
	 * <p>
	 * 注意：应该只修改FavSyncPoi中的tag字段和自定义路线下的点的相关信息，对于其他信息不应该在此处修改
	 * 
	 * @param strKey
	 * @param poiInfo
	 * @return
	 */
	public synchronized boolean updateDetailFavPoiInfo(String strKey,
			FavSyncPoi poiInfo) {
		if (strKey == null || strKey.equals("") || poiInfo == null) {
			return false;
		}

		boolean ret = false;
		try {
			/**
			 * 修改某一条指定的记录到数据库中
			 */
			invalidFavTempKeys();
            ArrayList<Object> modifyObjs = new ArrayList<Object>();
            modifyObjs.add(poiInfo);
            FavSyncUtil.operateDbTransaction(
                    FavDataService.Action.ACTCION_UPDATE_FAV.toString(),
                    modifyObjs, 987137,
                    1);
            ret = true;
		} catch (Exception e) {

		} finally {
			// 更新内存中index缓存
			FavInfoCacheController.getInstance().updatePoi(strKey, poiInfo);
		}

		return ret;
	}

	/**
	 * 修改一个收藏（poi）的相关信息
	 * <p>
	 * 注意：应该只修改FavSyncPoi中的tag字段，对于其他信息不应该在此处修改
	 * 
	 * @param strKey
	 * @param poiInfo
	 * @return
	 */
	private synchronized boolean updateFavPoiInfo(String strKey,
			FavSyncPoi poiInfo) {
		if (strKey == null || strKey.equals("") || poiInfo == null) {
			return false;
		}

		boolean ret = false;
		try {
			/**
			 * 修改某一条指定的记录到数据库中
			 */
			poiInfo.mSyncState = 3;
			ArrayList<Object> modifyObjs = new ArrayList<Object>();
			modifyObjs.add(poiInfo);
			FavSyncUtil.operateDbTransaction(
					FavDataService.Action.ACTCION_UPDATE_FAV.toString(),
					modifyObjs, 987137,
					1);
			ret = true;
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * 标记是否有另外的GetFavInfoTask在执行
	 */
	private boolean isBackGetFavInfoTaskIsRun = false;

	/**
	 * The flag is only stored and returned here. Other code decides when to set it.
	 */
	public void setIsBackGetFavInfoTaskIsRun(boolean isBackGetFavInfoTaskIsRun) {
		this.isBackGetFavInfoTaskIsRun = isBackGetFavInfoTaskIsRun;
	}

	public boolean isBackGetFavInfoTaskIsRun() {
		return isBackGetFavInfoTaskIsRun;
	}

	/**
	 * 清空本地所有与同步相关的数据，同用于账户更改时，不会触发同步需要重新下拉数据
	 * 
	 * @return true表示成功，false表示失败
	 */
	public synchronized boolean cleanAccountSyncData() {
		// 停止同步线程
		FavDataSync.getInstance().stopSync();

		boolean ret = false;
		if (mController != null) {
			ret = mController.clearAllFav(1);
		}

		invalidFavTempKeys();

		FavInfoCacheController.getInstance().clearPois();

		FavDataSync.getInstance().cleanData();

		return ret;
	}

	/**
	 * PoiFav 结果缓存及 getAllFavInfo 的防重入计时器
	 */

	private PoiFavCacher poiFavCacher = new PoiFavCacher();
	private GetFavInfoTimer getFavInfoTimer = new GetFavInfoTimer();

	/**
	 * The cached array is returned while the timer is running, unless either refresh flag asks for
	 * a rebuild. Otherwise the array is rebuilt from entries that are not marked as deleted.
	 */
	public JSONArray getAllFavInfo() {

		/**
		 * 计时器运行中且缓存无需刷新时，直接返回缓存结果
		 */
		if (getFavInfoTimer.timerRuning
				&& (!poiFavCacher.poiFavPoisIfCacheNeedRefresh)
				&& !poiFavCacher.poiFavPoisIfNeedRefresh) {
			return poiFavCacher.poiFavPoisCache;
		}

		/**
		 * 标记当前状态为执行中，用于后续的防重入判断
		 */
		getFavInfoTimer.markProcessRuning();

		ArrayList<String> keys = getFavPoiValidGenInfo();
		JSONArray allFavpoi = new JSONArray();
		try {
			if (keys != null) {
				FavSyncPoi poi;
				JSONObject favObj;
				int index = 0;
				for (String tmpKey : keys) {
					poi = getFavPoiInfo(tmpKey);
					if (poi != null && poi.isValidPoi()) {
						favObj = new JSONObject();
						favObj.put("uid", poi.poiId);
						favObj.put("name", poi.poiName);
						if (poi.pt != null) {
							favObj.put("x", poi.pt.getIntX());
							favObj.put("y", poi.pt.getIntY());
						} else {
							favObj.put("x", 0);
							favObj.put("y", 0);
						}
						// The index advances only for POIs that are written, so entries that fail
						// isValidPoi leave no gaps in the array.
						allFavpoi.put(index, favObj);
						index++;
					}
				}
			}
			/**
			 * 清空当前的执行标记
			 */
			getFavInfoTimer.markProcessEnd();

			// 将结果放置到PoiFav缓存处
			poiFavCacher.setCacheData(allFavpoi);
			return poiFavCacher.poiFavPoisCache;

		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return null;
	}

    /**
     * Reads the "oldpoi" string array from the bundle, with each element a JSON object. A missing
     * or empty array, or one element that fails to parse, gives null for the whole batch. Missing
     * fields take opt* defaults, which are 0 for numbers, an empty string for text and false for
     * booleans.
     */
    ArrayList<FavSyncPoi> handleOldVersionContent(Bundle jsonContent) {
        ArrayList<FavSyncPoi> pois = new ArrayList<>();
        try {

            String[] contents = jsonContent.getStringArray("oldpoi");
            if (contents != null && contents.length > 0) {

                for (int i = 0; i < contents.length; i++) {
                    JSONObject onePoi = new JSONObject(contents[i]);
                    if (onePoi != null) {
                        FavSyncPoi poi = new FavSyncPoi();
                        poi.actionType = onePoi.optInt("nactiontype");
                        poi.addTimesec = "";
                        poi.cityid = onePoi.optInt("ncityid");
                        poi.content = onePoi.optString("uscontent");
                        poi.isSync = onePoi.optBoolean("bissync");
                        poi.floorId = onePoi.optString("floorid");
                        poi.buildingId =  onePoi.optString("buildingid");
                        poi.nId = onePoi.optInt("nid");
                        poi.poiId = onePoi.optString("uspoiuid");
                        if (onePoi.optJSONObject("detailinfo") != null) {
                            poi.poiJsonData = onePoi.optJSONObject("detailinfo").toString();
                        } else {
                            // When detailinfo is absent, poiJsonData is not assigned and isDetail
                            // is set to false.
                            poi.isDetail = false;
                        }
                        poi.poiName = onePoi.optString("uspoiname");
                        poi.poiStyle = onePoi.optInt("npoistyle");
                        poi.poiType = onePoi.optInt("npoitype");
                        JSONObject poipt = onePoi.optJSONObject("pt");
                        // The casts truncate toward zero: 12.9 becomes 12, -12.9 becomes -12. A
                        // record without a point keeps pt null.
                        if (poipt != null) {
                            poi.pt = new Point((int) poipt.optDouble("x"),
                                    (int)poipt.optDouble("y"));
                        }
                        poi.version  = onePoi.optInt("nversion");
                        pois.add(poi);
                    }
                }
                return pois;

            }

        } catch (JSONException ex) {
        }
        return null;
    }

    /**
     * Adds the entry under its cid to both the object map and the key list, and always returns
     * true. Callers must have set cid first, as addFavPoiInfo does.
     */
    public static boolean saveFavPoiCache(FavSyncPoi poi) {
        FavInfoCacheController.getInstance().insertPoi(poi.cid, poi);
        FavInfoCacheController.getInstance().insertPoiCid(poi.cid);
        return true;
    }
}
