/*
 * Sends a route traffic search for a list of keyword parameter maps, with optional extra
 * parameters. Unlike the other wrappers, it builds its RouteTrafficSearchParams inside
 * executeSearch rather than in the constructor, so each call builds fresh parameters from the
 * stored fields.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteTrafficSearchParams;

import java.util.List;
import java.util.Map;

public class RouteTrafficSearchWrapper extends SearchWrapper {

	private List<Map<String, Object>>	keywordParams	= null;
	private Map<String, Object>	param	= null;

	public RouteTrafficSearchWrapper(List<Map<String, Object>> keywordParams) {
		this(keywordParams, null);
	}

	public RouteTrafficSearchWrapper(List<Map<String, Object>> keywordParams, Map<String, Object> param) {
		this.keywordParams = keywordParams;
		this.param = param;
	}

	@Override
	int executeSearch() {

		RouteTrafficSearchParams trafficSearchParams = new RouteTrafficSearchParams(keywordParams);

		// Extra parameters are attached only when the map is non-null and non-empty.
		if (param != null && !param.isEmpty()) {
			trafficSearchParams.setExtParams(param);
		}

		SearchRequest request = new SearchRequest(trafficSearchParams);
		return sendRequest(request);
	}

}
