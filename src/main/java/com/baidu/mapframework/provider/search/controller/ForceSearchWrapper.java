/*
 * Sends a forced keyword POI search within a city, map bound and zoom level, with an optional
 * page, location point and extra parameters. Constructors that omit values take city, bound and
 * level from the live map view and default the page to 0 and the point to null. All of them feed
 * the last constructor, which stores the fields and builds searchParams. executeSearch rebuilds
 * the parameters before each send, so the map returned by addSeId replaces the extra map every
 * time.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.poi.ForceSearchParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ForceSearchWrapper extends SearchWrapper {

	private String mKeyword;
	private int mCityId;
	private int mPageNum;
	private MapBound mMapBound;
	private int mMapLevel;
	private Point mMapLoc;
	private Map<String, Object> mExtParam;

	public ForceSearchWrapper(String keyword, Map<String, Object> extParam) {
		this(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0,
				MapInfoProvider.getMapInfo().getMapBound(),
				(int) MapInfoProvider.getMapInfo().getMapLevel(), null,
				extParam);
	}

	public ForceSearchWrapper(String keyword, int cityId, Point mapLoc,
			Map<String, Object> extParam) {
		this(keyword, cityId, 0, MapInfoProvider.getMapInfo().getMapBound(),
				(int) MapInfoProvider.getMapInfo().getMapLevel(), mapLoc,
				extParam);
	}

	public ForceSearchWrapper(String keyword, int cityId, MapBound mapBound,
			Map<String, Object> extParam) {
		this(keyword, cityId, 0, mapBound,
				(int) MapInfoProvider.getMapInfo().getMapLevel(), null,
				extParam);
	}

	public ForceSearchWrapper(String keyword, int cityId, int pageNum,
			MapBound mapBound, int mapLevel, Map<String, Object> extParam) {
		this(keyword, cityId, pageNum, mapBound, mapLevel, null, extParam);
	}

	public ForceSearchWrapper(String keyword, int cityId, int pageNum,
			MapBound mapBound, int mapLevel, Point mapLoc,
			Map<String, Object> extParam) {
		mKeyword = keyword;
		mCityId = cityId;
		mPageNum = pageNum;
		mMapBound = mapBound;
		mMapLevel = mapLevel;
		mMapLoc = mapLoc;
		mExtParam = extParam;

		createSearchParams();
	}

	@Override
	int executeSearch() {
		// Rebuilding here means addSeId runs again on every send, not only at construction.
		createSearchParams();
		SearchRequest request = new SearchRequest(searchParams);
		return sendRequest(request);
	}

	@Override
	public void createSearchParams() {
		mExtParam = addSeId(mExtParam);

		ForceSearchParams params = new ForceSearchParams(mKeyword, mMapBound,
				mMapLevel, mMapLoc, mPageNum);
		// The int city id goes out as its decimal string, e.g. 131 becomes "131".
		params.setCityId(mCityId + "");

		// Extra values are flattened with toString, so each value must be non-null; a null or
		// empty map leaves the extra parameters unset.
		if (mExtParam != null && !mExtParam.isEmpty()) {
			Map<String, String> extParams = new HashMap<>();
			Set<Entry<String, Object>> entries = mExtParam.entrySet();
			for (Entry<String, Object> entry : entries) {
				extParams.put(entry.getKey(), entry.getValue().toString());
			}
			params.setExtraParams(extParams);
		}

		searchParams = params;
	}
}
