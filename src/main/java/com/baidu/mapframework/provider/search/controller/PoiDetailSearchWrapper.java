/*
 * Sends a POI detail request for a uid with optional Bundle extras and an optional geoname.
 * searchParams is built in the constructor. setGeoname and setShouldAddClickParam change that
 * object directly, and the geoname field keeps its value for any later rebuild.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;

import java.util.HashMap;

public class PoiDetailSearchWrapper extends SearchWrapper {

	private String mUid;
	private Bundle mExtParam;
	private String geoname;

	public PoiDetailSearchWrapper(String uid, Bundle extParam) {
		mUid = uid;
		mExtParam = extParam;
		createSearchParams();
	}

	public void setGeoname(String geoname) {
		this.geoname = geoname;
		if(searchParams!=null){
			((PoiDetailSearchParams)searchParams).setGeoname(geoname);
		}
	}

	public void setShouldAddClickParam(boolean shouldAddClickParam) {
		if(searchParams!=null){
			((PoiDetailSearchParams)searchParams).setShouldAddScene(shouldAddClickParam);
		}
	}

	@Override
	int executeSearch() {
		SearchRequest request = new SearchRequest(searchParams);
		return sendRequest(request);
	}

	@Override
	public void createSearchParams() {
		HashMap<String, String> params = null;
		// Extras are converted with toString and null values are skipped; with a null or empty
		// Bundle the parameter map stays null.
		if (mExtParam != null && !mExtParam.isEmpty()) {
			params = new HashMap<>();
			for (String key : mExtParam.keySet()) {
				if (mExtParam.get(key) != null) {
					params.put(key, mExtParam.get(key).toString());
				}
			}
		}

		PoiDetailSearchParams poiDetailSearchParams = new PoiDetailSearchParams(mUid, params);
		poiDetailSearchParams.setGeoname(geoname);
		searchParams = poiDetailSearchParams;
	}
}
