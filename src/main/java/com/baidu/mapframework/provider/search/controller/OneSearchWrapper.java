/*
 * Sends the combined keyword search: keyword, city given as a string, page, map bound, zoom level,
 * optional location point and extra parameters, plus the account's BDUSS and fixed version fields.
 * Shorter constructors fill a missing bound and level from the live map view and default the page
 * to 0; one of them passes a null bound. The full constructor adds indoor parameters and then
 * builds searchParams once, and executeSearch sends that object.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class OneSearchWrapper extends SearchWrapper {

	private String mKeyword;
	private String mCityName;
	private int mPageNum;
	private MapBound mMapBound;
	private int mMapLevel;
	private Point mMapLoc;
	private Map<String, Object> mExtParam;

	public OneSearchWrapper(String keyword, Map<String, Object> extParam) {
		// The map centre city id is passed as its decimal string in the city name slot.
		this(keyword, String.valueOf(MapInfoProvider.getMapInfo()
						.getMapCenterCity()), 0, MapInfoProvider.getMapInfo()
						.getMapBound(), (int) MapInfoProvider.getMapInfo()
						.getMapLevel(), null, extParam);
	}

	public OneSearchWrapper(String keyword, int cityId, Point mapLoc,
							Map<String, Object> extParam) {
		this(keyword, String.valueOf(cityId), 0, MapInfoProvider.getMapInfo()
				.getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(),
				mapLoc, extParam);
	}

	public OneSearchWrapper(String keyword, String cityName, MapBound mapBound,
							Map<String, Object> extParam) {
		this(keyword, cityName, 0, mapBound, (int) MapInfoProvider.getMapInfo()
				.getMapLevel(), null, extParam);
	}

	public OneSearchWrapper(String keyword, String cityName, Point mapLoc,
							Map<String, Object> extParam) {
		this(keyword, cityName, 0, MapInfoProvider.getMapInfo().getMapBound(),
				(int) MapInfoProvider.getMapInfo().getMapLevel(), mapLoc,
				extParam);
	}

	public OneSearchWrapper(String keyword, String cityName, MapBound mapBound,
							Point mapLoc, Map<String, Object> extParam) {
		this(keyword, cityName, 0, mapBound, (int) MapInfoProvider.getMapInfo()
				.getMapLevel(), mapLoc, extParam);
	}

	public OneSearchWrapper(String keyword, String cityName,
							Map<String, Object> extParam) {
		this(keyword, cityName, 0, null, (int) MapInfoProvider.getMapInfo()
				.getMapLevel(), null, extParam);
	}

	public OneSearchWrapper(String keyword, String cityName, int pageNum,
							MapBound mapBound, int mapLevel, Map<String, Object> extParam) {
		this(keyword, cityName, pageNum, mapBound, mapLevel, null, extParam);
	}

	public OneSearchWrapper(String keyword, String cityName, int pageNum,
							MapBound mapBound, int mapLevel, Point mapLoc,
							Map<String, Object> extParam) {
		mKeyword = keyword;
		mCityName = cityName;
		mPageNum = pageNum;
		mMapBound = mapBound;
		mMapLevel = mapLevel;
		mMapLoc = mapLoc;
		mExtParam = extParam;

		// Indoor parameters are added only to a non-null map that lacks indoor_para, so a caller's
		// own value is kept. The focused indoor map supplies them, not the current location.
		if (mExtParam != null && !mExtParam.containsKey("indoor_para"))
			mExtParam = IndoorFloorUitls.addIndoorParams(mExtParam,false);

		createSearchParams();
	}

	@Override
	int executeSearch() {
		SearchRequest request = new SearchRequest(searchParams);
		return sendRequest(request);
	}

	@Override
	public void createSearchParams() {
		mExtParam = addSeId(mExtParam);

		OneSearchParams params = new OneSearchParams(mKeyword, mMapBound,
				mMapLevel, mMapLoc, mPageNum);
		// Whatever string was passed as the city name, including a converted numeric id, is sent
		// as the city id.
		params.setCityId(mCityName);
        params.setBduss(AccountManager.getInstance().getBduss());

		Map<String, String> extParams = new HashMap<>();
		if (mExtParam != null && !mExtParam.isEmpty()) {
			Set<Entry<String, Object>> entries = mExtParam.entrySet();
			for (Entry<String, Object> entry : entries) {
				// Null values are sent as empty strings, so every key in the map survives the
				// conversion.
				if(entry != null) {
					String key = entry.getKey();
					String value = "";
					if (entry.getValue() != null) {
						value = entry.getValue().toString();
					}
					extParams.put(key, value);
				}
			}
			params.setExtraParams(extParams);
		}

		// These two keys are added even when the caller gave no extras, and they overwrite caller
		// entries with the same names, e.g. a caller version of 4 is sent as 5.
		extParams.put("version", "5");
		extParams.put("sub_version", "1040");
		params.setExtraParams(extParams);

		searchParams = params;
	}
}
