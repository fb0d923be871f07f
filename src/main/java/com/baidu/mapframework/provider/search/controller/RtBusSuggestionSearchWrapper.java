/*
 * Builds parameters for an RtBus suggestion search from a keyword, a search type, a city, the map
 * view and a location point. Each constructor stores its arguments and calls createSearchParams,
 * which puts the result in the inherited searchParams.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.suggestion.RtBusSuggestionSearchParams;

public class RtBusSuggestionSearchWrapper extends SearchWrapper {

	private String		mKeyword	= null;
	/**
	 * Filled from the requestType constructor argument and passed to setType.
	 */
	private int			mSearchType	= 0;
	private int			mCityId		= 0;
	private int			mMapLevel	= 0;
	private MapBound	mMapBound	= null;
	private Point		mMapLoc		= null;
	private int mSearchCity = 0;

	public RtBusSuggestionSearchWrapper(String keyword, int searchType, Point mapLoc, String highLightFlag) {
		// Takes the city, map bound and map level from MapInfoProvider at construction time. The
		// map level is truncated to int and the search city stays 0.
		this(keyword, searchType,
				MapInfoProvider.getMapInfo().getMapCenterCity(),
				MapInfoProvider.getMapInfo().getMapBound(),
				(int) MapInfoProvider.getMapInfo().getMapLevel(),
				mapLoc);
	}

    public RtBusSuggestionSearchWrapper(String keyword, int requestType, int cityId, MapBound mapBound, int mapLevel,
            Point mapLoc) {
        mKeyword = keyword;
        mSearchType = requestType;
        mCityId = cityId;
        mMapBound = mapBound;
        mMapLevel = mapLevel;
        mMapLoc = mapLoc;
        createSearchParams();
    }

    public RtBusSuggestionSearchWrapper(String keyword, int requestType, int cityId, MapBound mapBound, int mapLevel,
            Point mapLoc,int searchCity) {
        mKeyword = keyword;
        mSearchType = requestType;
        mCityId = cityId;
        mMapBound = mapBound;
        mMapLevel = mapLevel;
        mMapLoc = mapLoc;
        // Only this constructor sets a search city; the others leave it at 0.
        mSearchCity = searchCity;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        return 0;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void createSearchParams(){
        // Every field is set with no checks, so null bound or point values are passed through as
        // they are.
        RtBusSuggestionSearchParams params = new RtBusSuggestionSearchParams();
        params.setCityId(mCityId); 
        params.setKeyword(mKeyword); 
        params.setLevel(mMapLevel); 
        params.setMapBound(mMapBound); 
        params.setPt(mMapLoc);
        params.setType(mSearchType);
        params.setSearchCity(mSearchCity);
        searchParams = params;
    }

}
