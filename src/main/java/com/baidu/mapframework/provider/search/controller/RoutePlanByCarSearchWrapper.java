/*
 * Builds driving route-plan search parameters from a start point, an end point and optional via
 * points, plus city, map-view and preference settings, and sends them as a request. Both
 * constructors end by calling createSearchParams, so the parameters are fixed from the constructor
 * values and kept in the inherited searchParams. executeSearch later wraps that object in a
 * SearchRequest and hands it to sendRequest. The shorter constructor reads the current city, map
 * bound and map level from MapInfoProvider at construction time.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByCarStrategy;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByMCarSearchParams;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;
import java.util.Map;

public class RoutePlanByCarSearchWrapper extends SearchWrapper {

	private PlanNodeInfo	mStartInfo			= null;
	// 查询算路途经点列表
	private ArrayList<RouteSearchNode> throughInfos = null;
	private PlanNodeInfo	mEndInfo	= null;
	private String			mCurrentCityName	= null;
	private String			mStartCityName		= null;
	private String			mEndCityName		= null;
	private MapBound		mMapBound			= null;
	private int				mMapLevel			= -1;
	private int				mStrategy			= -1;
	private int				mRouteType			= 0;
	private Map<String, Object>	mExtParam	= null;

	public RoutePlanByCarSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, String startCityName,
			String endCityName, int strategy, int routeType, Map<String, Object> extParam) {
		// Passes null as the via list, so the built request has no via nodes. The map level is
		// cast to int, which drops any fraction (15.7 becomes 15).
		this(startInfo, null, endInfo, String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), startCityName,
				endCityName, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), strategy, routeType, extParam);
	}

	public RoutePlanByCarSearchWrapper(PlanNodeInfo startInfo, ArrayList<RouteSearchNode> throughInfos, PlanNodeInfo endInfo, String currentCityName,
			String startCityName,
			String endCityName, MapBound mapBound, int mapLevel, int strategy, int routeType, Map<String, Object> extParam) {
		mStartInfo = startInfo;
		mEndInfo = endInfo;
		mCurrentCityName = currentCityName;
		mStartCityName = startCityName;
		mEndCityName = endCityName;
		mMapBound = mapBound;
		mMapLevel = mapLevel;
		mStrategy = strategy;
		mRouteType = routeType;
		mExtParam = extParam;
		this.throughInfos = throughInfos;
		// Must run last, because createSearchParams reads every field assigned above.
		createSearchParams();
	}

	@Override
	int executeSearch() {
		SearchRequest request = new SearchRequest(searchParams);
		return sendRequest(request);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void createSearchParams() {

		/**
		 * @Description 导航起点
		 */
		RouteNodeInfo startNode = RouteSearchUtils.createRouteNodeInfo(mStartInfo);

		/**
		 * @Description 导航终点
		 */
		RouteNodeInfo endNode = RouteSearchUtils.createRouteNodeInfo(mEndInfo);

		ArrayList<RouteNodeInfo> throughNodeInfos = null;
		// A null or empty list leaves throughNodeInfos null, so setViaNodes receives null rather
		// than an empty list.
		if (throughInfos != null && throughInfos.size() > 0) {
			throughNodeInfos = new ArrayList<RouteNodeInfo>();
			for (RouteSearchNode node : throughInfos) {
				throughNodeInfos.add(RouteSearchUtils.createRouteNodeInfo(node));
			}
		}

		// 创建查询参数
		RoutePlanByMCarSearchParams params = new RoutePlanByMCarSearchParams(startNode, endNode);
		params.setViaNodes(throughNodeInfos);

		// 路况策略设置
		params.setRouteTraffic(mRouteType);

		// 导航策略设置
		RoutePlanByCarStrategy strategy = RoutePlanByCarStrategy.LESS_TIME;
		// Only 1, 2 and 3 change the strategy; any other value, including the default -1, keeps
		// LESS_TIME.
		switch (mStrategy) {
			case 1:
				strategy = RoutePlanByCarStrategy.LESS_WAY;
				break;
			case 2:
				strategy = RoutePlanByCarStrategy.LESS_HIGHWAY;
				break;
			case 3:
				strategy = RoutePlanByCarStrategy.LESS_BLOCK;
				break;
			default:
				break;
		}
		params.setRoutePlanByCarStrategy(strategy);

		// 当前城市ID设置
		if (!TextUtils.isEmpty(mCurrentCityName)) {
			params.setCurrentCityId(mCurrentCityName);
		}

		if (!TextUtils.isEmpty(mStartCityName)) {
			params.setStartCityId(mStartCityName);
		}

		if (!TextUtils.isEmpty(mEndCityName)) {
			params.setEndCityId(mEndCityName);
		}

		// 地图范围设置
		if (mMapBound != null) {
			params.setMapBound(mMapBound);
		}

		params.setZoomLevel(mMapLevel);
		params.setExtParams(mExtParam);

		// 是否缓存路径
		if (mExtParam != null) {
			if (mExtParam.containsKey("prefer")) {

				// The value must be an Integer: a null value fails on unboxing and another type
				// fails the cast. For example, prefer 0x11 (17) gives 17 & 0x10 = 16, so caching
				// is off, while prefer 1 gives 0, so caching is on.
				int nPrefer = (Integer) mExtParam.get("prefer");

				// 0x10 代表 no cache
				if ((nPrefer & 0x10) != 0) {
					params.setbCache(false);
				} else {
					params.setbCache(true);
				}
			} else {
				params.setbCache(true);
			}
		} else {
			params.setbCache(true);
		}
		// Runs after the prefer checks, so route type 2 always turns caching off whatever prefer
		// holds.
		if (mRouteType == 2) {
			params.setbCache(false);
		}

		searchParams = params;
	}

}
