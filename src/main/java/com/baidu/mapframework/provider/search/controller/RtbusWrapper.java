package com.baidu.mapframework.provider.search.controller;

import com.baidu.baidumaps.route.util.RtbusSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Wraps a caller-built RtbusSearchParams without copying it.
 */
public class RtbusWrapper extends SearchWrapper {

	private RtbusSearchParams keywordParams = null;

	public RtbusWrapper(RtbusSearchParams keywordParams) {
		this.keywordParams = keywordParams;
		createSearchParams();
	}

	@SuppressWarnings("deprecation")
    @Override
	public void createSearchParams(){
	    // The cast throws ClassCastException at runtime if the object is not a SearchParams.
	    searchParams = (SearchParams) keywordParams;
	}

	@Override
	int executeSearch() {
	    return 0;
	}

}
