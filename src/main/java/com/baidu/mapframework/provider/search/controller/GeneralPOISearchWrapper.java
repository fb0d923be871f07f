/*
 * Sends a general POI search for a keyword, an area location string array, a city, a result count,
 * a map bound and a zoom level. Shorter constructors take city, bound and level from the live map
 * view and default the count to 20. All of them delegate to the six-argument constructor, which
 * builds searchParams once, and executeSearch sends that object unchanged.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.suggestion.GeneralPOISearchParams;

public class GeneralPOISearchWrapper extends SearchWrapper {

	private String mKeyword;
	private String[] mAreaLocInfo;
	private int mCityId;
	private int mPoiCount;
	private MapBound mMapBound;
	private int mMapLevel;

	public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo) {
		this(keyword, areaLocInfo, MapInfoProvider.getMapInfo()
				.getMapCenterCity(), 20, MapInfoProvider.getMapInfo()
				.getMapBound(), (int) MapInfoProvider.getMapInfo()
				.getMapLevel());
	}

	public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo,
			int poiCount) {
		this(keyword, areaLocInfo, MapInfoProvider.getMapInfo()
				.getMapCenterCity(), poiCount, MapInfoProvider.getMapInfo()
				.getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel());
	}

	public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo,
			int cityId, MapBound mapBound) {
		this(keyword, areaLocInfo, cityId, 20, mapBound,
				(int) MapInfoProvider.getMapInfo().getMapLevel());
	}

	public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo,
			int cityId, MapBound mapBound, int mapLevel) {
		this(keyword, areaLocInfo, cityId, 20, mapBound, mapLevel);
	}

	public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo,
			int cityId, int poiCount, MapBound mapBound, int mapLevel) {
		mKeyword = keyword;
		// Cloning keeps later changes to the caller's array out of this search; a null array
		// throws here.
		mAreaLocInfo = areaLocInfo.clone();
		mCityId = cityId;
		mPoiCount = poiCount;
		mMapBound = mapBound;
		mMapLevel = mapLevel;
		createSearchParams();
	}

	@Override
	public void createSearchParams() {
		GeneralPOISearchParams params = new GeneralPOISearchParams();
		params.setKeyword(mKeyword);
		params.setCityid(mCityId);
		params.setCount(mPoiCount);
		params.setLevel(mMapLevel);
		params.setMapBound(mMapBound);
		params.setX_Y(mAreaLocInfo);
		searchParams = params;
	}

	@Override
	int executeSearch() {
		// Sends the parameters built in the constructor; the map view is not read again, so later
		// map moves do not reach this request.
		SearchRequest request = new SearchRequest(searchParams);
		return sendRequest(request);
	}

}
