/*
 * Acts as the single entry point for the component APIs. System, pay, map, settings and the
 * deprecated search API come from their own singletons. Resource APIs are built anew on each call.
 * New-search APIs are cached per comId in a lazily created map, while a null or empty comId
 * bypasses the cache and gets a fresh ComNewSearchApiImp each time.
 */
package com.baidu.mapframework.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ComAPIManager {

    private ComAPIManager() {
    }

    static class Holder {
        static final ComAPIManager sInstance = new ComAPIManager();
    }

    public static ComAPIManager getComAPIManager() {
        return ComAPIManager.Holder.sInstance;
    }

    /**
     * 系统基本信息API
     *
     * @return ComSystemApi
     */
    public ComSystemApi getSystemAPI() {
        return ComSystemApiImp.getInstance();
    }

    /**
     * 支付API
     *
     * @return ComPayApi
     */
    public ComPayApi getPayAPI() {
        return ComPayApiImp.getInstance();
    }

    /**
     * 地图业务API
     *
     * @return ComMapApi
     */
    public ComMapApi getMapAPI() {
        return ComMapApiImp.getInstance();
    }

    /**
     * 搜索API，请使用NewSearchApi
     */
    @Deprecated
    public ComSearchApi getSearchAPI() {
        return ComSearchApiImp.getInstance();
    }

    /**
     * Keyed by comId and created on the first getNewSearchApi call; entries are never removed, so
     * each non-empty comId keeps the same instance for the manager's lifetime.
     */
    private Map<String, ComNewSearchApi> searchImpCatch;

    /**
     * 新搜索API
     */
    public ComNewSearchApi getNewSearchApi(String comId) {
        // 按comId缓存搜索API实例
        if (searchImpCatch == null) {
            searchImpCatch = new HashMap<>();
        }
        if (TextUtils.isEmpty(comId)) {
            return new ComNewSearchApiImp(comId);
        }
        // A later call with the same comId returns the instance stored by the first call.
        if (searchImpCatch.containsKey(comId)) {
            return searchImpCatch.get(comId);
        }
        ComNewSearchApi searchApiImp = new ComNewSearchApiImp(comId);
        searchImpCatch.put(comId, searchApiImp);
        return searchApiImp;
    }

    /**
     * 设置API
     *
     * @return ComSettingsApi
     */
    public ComSettingsApi getSettingsAPI() {
        return ComSettingsApiImp.getInstance();
    }

    /**
     * 获取资源API
     *
     * @return ComResourceAPI
     */
    public ComResourceApi getResourceAPI(String comId) {
        // A new instance on every call, unlike the cached search APIs.
        ComResourceApiImp resourceApiImp = new ComResourceApiImp(comId);
        return resourceApiImp;
    }
}
