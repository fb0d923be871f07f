/*
 * Builds and sends a bus line detail search by uid and city name, with optional extra parameters
 * from a Bundle. createSearchParams converts the Bundle values to strings and fills searchParams.
 * executeSearch repeats the same conversion and sends a fresh BusLineDetailSearchParams built from
 * the fields, not the stored searchParams.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.detail.BusLineDetailSearchParams;

import java.util.HashMap;

/**
 * @description 公交路线搜索封装类
 */
public class BusLineDetailSearchWrapper extends SearchWrapper {
    private String mCityName;
    private String mUid;
    private Bundle mExtParam;

    public BusLineDetailSearchWrapper(String cityName, String uid, Bundle bundle) {
        this.mCityName = cityName;
        this.mUid = uid;
        this.mExtParam = bundle;
        createSearchParams();
    }

    public BusLineDetailSearchWrapper(String uid, Bundle bundle) {
        // The map center city id, converted with String.valueOf, serves as the city name.
        this(String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), uid, bundle);
    }

    @Override
    int executeSearch() {
        HashMap<String, String> extParams = null;
        // A null or empty Bundle passes null extras to the params.
        if (mExtParam != null && !mExtParam.isEmpty()) {
            extParams = new HashMap<String, String>();
            for (String key : mExtParam.keySet()) {
                // Each value is turned into a string with toString.
                extParams.put(key, mExtParam.get(key).toString());
            }
        }
        BusLineDetailSearchParams params = new BusLineDetailSearchParams(mUid, mCityName,
                extParams);
        SearchRequest req = new SearchRequest(params);
        return sendRequest(req);
    }

    @Override
    public void createSearchParams() {
        HashMap<String, String> extParams = null;
        if (mExtParam != null && !mExtParam.isEmpty()) {
            extParams = new HashMap<String, String>();
            for (String key : mExtParam.keySet()) {
                extParams.put(key, mExtParam.get(key).toString());
            }
        }
        searchParams = new BusLineDetailSearchParams(mUid, mCityName,
                extParams);

    }

}
