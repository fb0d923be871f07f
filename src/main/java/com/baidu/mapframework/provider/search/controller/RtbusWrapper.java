/*
 * Wraps prebuilt RtbusSearchParams: the constructor stores them and createSearchParams assigns
 * that same object, unchanged, to the inherited searchParams.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.baidumaps.route.util.RtbusSearchParams;

public class RtbusWrapper extends SearchWrapper {

	private RtbusSearchParams keywordParams = null;

	public RtbusWrapper(RtbusSearchParams keywordParams) {
		this.keywordParams = keywordParams;
		createSearchParams();
	}

	@SuppressWarnings("deprecation")
    @Override
	public void createSearchParams(){
	    searchParams = keywordParams;
	}

	@Override
	int executeSearch() {
	    return 0;
	}

}
