/*
 * Builds and sends a suggestion search for a keyword. The city, bound and level come either from
 * the current map or from the caller. Both constructors end by calling createSearchParams, which
 * copies every field into SuggestionSearchParams for executeSearch to send.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;

public class SuggestionSearchWrapper extends SearchWrapper {

    private String mKeyword;

    private int mSearchType;

    private int mCityId;

    private MapBound mMapBound;

    private Point mMapLoc;

    private int mMapLevel;

    private int newSearchType;

    // 城市、范围和级别取自当前地图状态
    public SuggestionSearchWrapper(String keyword, int searchType, Point mapLoc, String highLightFlag, int newSearchType) {
        // The map info is read at this moment, and the level is cast to int, which drops any
        // fraction, so a level of 15.7 becomes 15.
        this(keyword, searchType, MapInfoProvider.getMapInfo().getMapCenterCity(),
                MapInfoProvider.getMapInfo().getMapBound(), (int)MapInfoProvider.getMapInfo().getMapLevel(), mapLoc, newSearchType);
    }

    public SuggestionSearchWrapper(String keyword, int searchType, int cityId, MapBound mapBound,
                                   int mapLevel, Point mapLoc, int newSearchType) {
        this.mKeyword = keyword;
        this.mSearchType = searchType;
        this.mCityId = cityId;
        this.mMapBound = mapBound;
        this.mMapLevel = mapLevel;
        this.mMapLoc = mapLoc;
        this.newSearchType = newSearchType;
        // The params are fixed here; since the fields have no setters, each wrapper always sends
        // what it was built with.
        createSearchParams();
    }

    @Override
    int executeSearch() {
        SearchRequest request = new SearchRequest(searchParams);
        return sendRequest(request);
    }

    @Override
    public void createSearchParams() {
        SuggestionSearchParams params = new SuggestionSearchParams();

        params.setCityId(mCityId);
        params.setKeyword(mKeyword);
        params.setLevel(mMapLevel);
        params.setMapBound(mMapBound);
        params.setPt(mMapLoc);
        params.setType(mSearchType);
        params.setNewSearchType(newSearchType);

        searchParams = params;
    }
}
