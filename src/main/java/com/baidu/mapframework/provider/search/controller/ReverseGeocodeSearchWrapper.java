/*
 * Builds reverse-geocoding requests for one point and an optional floor id. createSearchParams,
 * executeSearch and get each build a new ReverseGeoCodeSearchParams from the same three fields,
 * turning the Bundle extras into an integer map. createSearchParams stores the result in
 * searchParams, and executeSearch sends its own fresh copy through sendRequest. get also runs
 * formJsonData with the current URL provider before returning the params.
 * executeMyLocationBarSearch sends params built by the caller, as they are.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;

import java.util.HashMap;

public class ReverseGeocodeSearchWrapper extends SearchWrapper {
    private Bundle mExtParams;
    private Point mReversedPoint;
    private String mFloorId;

    public ReverseGeocodeSearchWrapper(Point reversedPoint, String floor, Bundle extParams) {
        this.mReversedPoint = reversedPoint;
        this.mExtParams = extParams;
        this.mFloorId = floor;
        createSearchParams();
    }

    /**
     * Leaves mFloorId null, so every params object built by this instance carries a null floor id.
     */
    public ReverseGeocodeSearchWrapper(Point reversedPoint, Bundle extParams) {
        this.mReversedPoint = reversedPoint;
        this.mExtParams = extParams;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        // Rebuilt from the fields on each call instead of reusing searchParams.
        ReverseGeoCodeSearchParams reverseGeoCodeSearchParams=new ReverseGeoCodeSearchParams();
        reverseGeoCodeSearchParams.setPt(mReversedPoint);
        reverseGeoCodeSearchParams.setFloorId(mFloorId);
        HashMap<String,Integer> tmpHashMap= new HashMap<>();
        if (mExtParams != null && !mExtParams.isEmpty()) {
            tmpHashMap = new HashMap<>();
            // Each Bundle value is read with getInt, so a key whose value is not an int becomes 0,
            // Bundle's default. A null or empty Bundle gives an empty map, never null.
            for (String key : mExtParams.keySet()) {
                tmpHashMap.put(key, mExtParams.getInt(key));
            }
        }
        reverseGeoCodeSearchParams.setExtParams(tmpHashMap);
        SearchRequest request = new SearchRequest(reverseGeoCodeSearchParams);
        return sendRequest(request);
    }

    /**
     * Ignores this wrapper's own point, floor and extras. The return value is whatever sendRequest
     * returns for the given params.
     */
    public int executeMyLocationBarSearch(ReverseGeoCodeSearchParams reverseGeoCodeSearchParams){
        SearchRequest request = new SearchRequest(reverseGeoCodeSearchParams);
        return  sendRequest(request);
    }

    /**
     * 外部直接拿到生成的params
     */
    public ReverseGeoCodeSearchParams get(){
        ReverseGeoCodeSearchParams reverseGeoCodeSearchParams=new ReverseGeoCodeSearchParams();
        reverseGeoCodeSearchParams.setPt(mReversedPoint);
        reverseGeoCodeSearchParams.setFloorId(mFloorId);
        HashMap<String,Integer> tmpHashMap= new HashMap<>();
        if (mExtParams != null && !mExtParams.isEmpty()) {
            tmpHashMap = new HashMap<>();
            for (String key : mExtParams.keySet()) {
                tmpHashMap.put(key, mExtParams.getInt(key));
            }
        }
        reverseGeoCodeSearchParams.setExtParams(tmpHashMap);
        // Unlike the copy stored by createSearchParams, the returned params have already had
        // formJsonData run against the current URL provider.
        reverseGeoCodeSearchParams.formJsonData(UrlProviderFactory.getUrlProvider());
        return reverseGeoCodeSearchParams;
    }


    @Override
    public void createSearchParams() {
        ReverseGeoCodeSearchParams reverseGeoCodeSearchParams=new ReverseGeoCodeSearchParams();
        reverseGeoCodeSearchParams.setPt(mReversedPoint);
        reverseGeoCodeSearchParams.setFloorId(mFloorId);
        HashMap<String,Integer> tmpHashMap= new HashMap<>();
        if (mExtParams != null && !mExtParams.isEmpty()) {
            tmpHashMap = new HashMap<>();
            for (String key : mExtParams.keySet()) {
                tmpHashMap.put(key, mExtParams.getInt(key));
            }
        }
        reverseGeoCodeSearchParams.setExtParams(tmpHashMap);
        searchParams = reverseGeoCodeSearchParams;
    }
}
