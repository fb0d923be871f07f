/*
 * Builds and sends a full-text POI search from a keyword, map bound, zoom level and page number.
 * The constructor stores these, adds indoor parameters when the extra map lacks "indoor_para", and
 * builds BDSearchParams into the inherited searchParams. executeSearch wraps those params in a
 * SearchRequest and returns sendRequest's result.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.poi.BDSearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 百度搜索，POI全文搜索
 */
public class BDSearchWrapper extends SearchWrapper {
    private String mKeyword;
    private MapBound mMapBound;
    private int mMapLevel;
    private int mCityId = -1;
    private int mPageNum;
    private Map<String, Object> mExtParam;

    public BDSearchWrapper(String keyword, MapBound bound, int pageNum, int mapLevel, Map<String, Object> arg){
        this.mKeyword = keyword;
        this.mPageNum = pageNum;
        this.mMapBound = bound;
        this.mMapLevel = mapLevel;
        this.mExtParam = arg;
        // A null arg stays null; a map that already has "indoor_para" is used as given.
        if(arg != null && !arg.containsKey("indoor_para")){
            this.mExtParam = IndoorFloorUitls.addIndoorParams(arg, true);
        }
        createSearchParams();
    }


    @Override
    int executeSearch() {
        SearchRequest req = new SearchRequest(searchParams);
        return sendRequest(req);
    }

    @Override
    public void createSearchParams() {
        // The extras below are read from the map that addSeId returns, not from the caller's map
        // directly.
        mExtParam = addSeId(mExtParam);

        BDSearchParams params = new BDSearchParams(mKeyword, mMapBound, mMapLevel, mPageNum);

        params.setCity(String.valueOf(mCityId));
        if (mExtParam != null && !mExtParam.isEmpty()) {
            Map<String, String> extParams = new HashMap<String, String>();
            // Entries with a null value are dropped, as in the area search.
            for (Map.Entry<String, Object> entry : mExtParam.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue() != null) {
                    extParams.put(key, entry.getValue().toString());
                }
            }
            // Extras are attached only when the map is non-empty.
            params.setExtraParams(extParams);
        }
        searchParams = params;

    }

}
