/*
 * Builds and sends a set-style POI search for a keyword and uid, paged by page number and result
 * count, and optionally limited to a bound string and a floor. Each constructor stores its
 * arguments and then calls createSearchParams. That method turns the fields into SetSearchParams,
 * adding the map's current bound and the extra parameters converted to strings, and executeSearch
 * sends those params. Changes made after construction, such as setFloorId, take effect only if
 * createSearchParams runs again.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.poi.SetSearchParams;

import java.util.HashMap;
import java.util.Map;

public class SetSearchWrapper extends SearchWrapper {

    private Map<String, Object> mExtParam;

    private String uid;

    private String mKeyword;

    private int mPageNum;

    private int resultNum;

    private int mCityId = -1;

    private int mMapLevel;

    private MapBound mMapBound;

    private String bound;

    private String floorId;

    public String getFloorId() {
        return floorId;
    }

    public SetSearchWrapper(String keyword, String uid, int pageNum, int resultNum, int mapLevel,
                            Map<String, Object> extParam) {
        this.mKeyword = keyword;
        this.uid = uid;
        this.resultNum = resultNum;
        this.mPageNum = pageNum;
        this.mMapLevel = mapLevel;
        this.mExtParam = extParam;
        // Must stay last so that the params see every field set above; in this form bound and
        // floorId stay null.
        createSearchParams();
    }

    public SetSearchWrapper(String keyword, String uid, int pageNum, int resultNum, int mapLevel,
                            String searchBound,
                            Map<String, Object> extParam) {
        this.mKeyword = keyword;
        this.uid = uid;
        this.resultNum = resultNum;
        this.mPageNum = pageNum;
        this.mMapLevel = mapLevel;
        this.mExtParam = extParam;
        this.bound = searchBound;
        createSearchParams();
    }

    public SetSearchWrapper(String keyword, String uid, int pageNum, int resultNum, int mapLevel,
                            String searchBound, String floorId,
                            Map<String, Object> extParam) {
        this.mKeyword = keyword;
        this.uid = uid;
        this.resultNum = resultNum;
        this.mPageNum = pageNum;
        this.mMapLevel = mapLevel;
        this.mExtParam = extParam;
        this.bound = searchBound;
        this.floorId = floorId;

        createSearchParams();
    }

    @Override
    int executeSearch() {
        SearchRequest request = new SearchRequest(searchParams);
        return sendRequest(request);
    }

    @Override
    public void createSearchParams() {
        SetSearchParams setParams = new SetSearchParams(mKeyword, uid, mMapLevel, bound, mPageNum,
                resultNum);
        setParams.setFloorId(floorId);
        // The bound comes from the map state at build time rather than from the mMapBound field,
        // so a wrapper keeps the view bound from the moment it was built.
        MapInfo mapInfo = MapInfoProvider.getMapInfo();

        MapBound mapBound = mapInfo.getMapBound();
        setParams.setMapBound(mapBound);
        // Null or empty extras leave the extra params unset. Otherwise every value is converted
        // with toString, for example Integer 5 becomes "5", so a null value in the map throws.
        if (mExtParam != null && !mExtParam.isEmpty()) {
            Map<String, String> tmp = new HashMap<>();
            for (Map.Entry<String, Object> entry : mExtParam.entrySet()) {
                String key = entry.getKey();
                tmp.put(key, entry.getValue().toString());
            }
            setParams.setExtraParams(tmp);
        }
        searchParams = setParams;
    }

    /**
     * Only updates the field; params that are already built keep the old floor until
     * createSearchParams is called again.
     */
    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }
}
