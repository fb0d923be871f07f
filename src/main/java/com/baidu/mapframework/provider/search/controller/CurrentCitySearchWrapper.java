/*
 * Sends a current-city search for a map bound and zoom level, tagged with the last located city
 * code and the roaming city id from the global config. Bound and level are fixed at construction;
 * the no-argument and one-argument constructors fill them from the live map view.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;

public class CurrentCitySearchWrapper extends SearchWrapper {
	private MapBound mMapBound;
	private int mMapLevel;

	public CurrentCitySearchWrapper() {
		this(MapInfoProvider.getMapInfo().getMapBound());
	}

	public CurrentCitySearchWrapper(MapBound mapBound) {
		this(mapBound, (int) MapInfoProvider.getMapInfo().getMapLevel());
	}

	public CurrentCitySearchWrapper(MapBound mapBound, int mapLevel) {
		mMapBound = mapBound;
		mMapLevel = mapLevel;
		createSearchParams();
	}

	@Override
	int executeSearch() {
		CurrentCitySearchParams params = new CurrentCitySearchParams();
		params.setLevel(mMapLevel);
		params.setMapBound(mMapBound);
        params.setLocCityId(GlobalConfig.getInstance().getLastLocationCityCode());
        params.setMapCityId(GlobalConfig.getInstance().getRoamCityId());

		SearchRequest request = new SearchRequest(params);

		return sendRequest(request);
	}

	@Override
	public void createSearchParams() {
		CurrentCitySearchParams params = new CurrentCitySearchParams();
		params.setLevel(mMapLevel);
		params.setMapBound(mMapBound);
        params.setLocCityId(GlobalConfig.getInstance().getLastLocationCityCode());
        params.setMapCityId(GlobalConfig.getInstance().getRoamCityId());

		searchParams = params;
	}

}
