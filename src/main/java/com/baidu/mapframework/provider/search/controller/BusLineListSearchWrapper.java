/*
 * Builds and sends a bus line list search around a GeoPoint, in a city, for a keyword, with
 * optional Bundle extras. pn, rn and rtBusOnly are passed through unchanged. createSearchParams
 * and executeSearch each repeat the same steps: copy the Bundle values as strings, build
 * BusLineListSearchParams, and attach the extras only when there are any. executeSearch sends its
 * own freshly built object.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.detail.BusLineListSearchParams;

import java.util.HashMap;

public class BusLineListSearchWrapper extends SearchWrapper {

    private GeoPoint geoPoint;
    private String mCityName;
    private String keyWord;
    private int pn;
    private int rn;
    private int rtBusOnly;
    private Bundle mExtParam;

    public BusLineListSearchWrapper (GeoPoint geoPoint, String cityName, String keyword, int pn,
            int rn, int rtBusOnly) {
        // Delegates with a null Bundle, so no extras are attached.
        this(geoPoint, cityName, keyword, pn, rn, rtBusOnly, null);
    }

    public BusLineListSearchWrapper (GeoPoint geoPoint, String cityName, String keyword, int pn,
            int rn, int rtBusOnly, Bundle bundle) {
        this.geoPoint = geoPoint;
        this.mCityName= cityName;
        this.keyWord = keyword;
        this.pn = pn;
        this.rn = rn;
        this.rtBusOnly = rtBusOnly;
        this.mExtParam = bundle;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        HashMap<String, String> extParams = null;
        if (mExtParam != null && !mExtParam.isEmpty()) {
            extParams = new HashMap<String, String>();
            for (String key : mExtParam.keySet()) {
                // Values are stored through toString, so the keys keep their Bundle names.
                extParams.put(key, mExtParam.get(key).toString());
            }
        }
        BusLineListSearchParams params = new BusLineListSearchParams(geoPoint, mCityName,
                keyWord, pn, rn, rtBusOnly);
        // An empty or null extra map is never set on the params.
        if (extParams != null && !extParams.isEmpty()) {
            params.setExtParams(extParams);
        }
        searchParams = params;
    }
    
    @Override
    int executeSearch() {
        // Rebuilt from the fields at send time. Since only the constructor assigns them, the
        // result matches searchParams.
        HashMap<String, String> extParams = null;
        if (mExtParam != null && !mExtParam.isEmpty()) {
            extParams = new HashMap<String, String>();
            for (String key : mExtParam.keySet()) {
                extParams.put(key, mExtParam.get(key).toString());
            }
        }
        BusLineListSearchParams params = new BusLineListSearchParams(geoPoint, mCityName,
                keyWord, pn, rn, rtBusOnly);
        if (extParams != null && !extParams.isEmpty()) {
            params.setExtParams(extParams);
        }
        SearchRequest req = new SearchRequest(params);
        return sendRequest(req);
    }

}
