/*
 * Builds walking or running route-plan search parameters and sends them as a request. Unlike the
 * driving wrapper, it converts the start, end and via points itself into WalkRouteNodeInfo objects
 * that carry a numeric node type. redirectNodeType may overwrite that type for a current-location
 * keyword or a map-selected point. Each constructor stores its arguments and then calls
 * createSearchParams, which leaves the result in the inherited searchParams for executeSearch to
 * wrap in a SearchRequest. The search type is WALK with run distance and index 0 unless the
 * longest constructor is used.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByFootSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.WalkRouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;
import java.util.Map;

public class RoutePlanByFootSearchWrapper extends SearchWrapper {

	private PlanNodeInfo	mStartInfo			= null;
	private PlanNodeInfo	mEndInfo			= null;
	private ArrayList<CommonSearchNode>	mViaRoute			= null;
	private String			mCurrentCityName	= null;
	private String			mStartCityName		= null;
	private String			mEndCityName		= null;
	private MapBound		mMapBound			= null;
	private int				mMapLevel			= -1;
	private RoutePlanByFootSearchParams.WalkSearchType	mType	= RoutePlanByFootSearchParams.WalkSearchType.WALK;
	/**
	 * Run distance and index reach the request only when the type is RUNNING.
	 */
	private int				mRunDis				= 0;
	private int				mRunIndex			= 0;

	private Map<String, Object>	mExtParam	= null;

	public RoutePlanByFootSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo,
			ArrayList<CommonSearchNode> viaNode, String startCityName, String endCityName, Map<String, Object> extParam) {
		// Reads the current city, map bound and map level from MapInfoProvider at construction
		// time and keeps the default WALK type.
		this(startInfo, endInfo, viaNode, String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()),
				startCityName, endCityName, MapInfoProvider.getMapInfo().getMapBound(),
				(int) MapInfoProvider.getMapInfo().getMapLevel(), extParam);

	}

	public RoutePlanByFootSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo,
			ArrayList<CommonSearchNode> viaNode, String currentCityName,
			String startCityName, String endCityName, MapBound mapBound, int mapLevel, Map<String, Object> extParam) {
		mStartInfo = startInfo;
		mEndInfo = endInfo;
		mViaRoute = viaNode;
		mCurrentCityName = currentCityName;
		mStartCityName = startCityName;
		mEndCityName = endCityName;
		mMapBound = mapBound;
		mMapLevel = mapLevel;
		mExtParam = extParam;
		createSearchParams();
	}

	public RoutePlanByFootSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo,
			ArrayList<CommonSearchNode> viaNode, String currentCityName,
			String startCityName, String endCityName, MapBound mapBound, int mapLevel, Map<String, Object> extParam,
			RoutePlanByFootSearchParams.WalkSearchType type, int runDis, int runIndex) {
		mStartInfo = startInfo;
		mEndInfo = endInfo;
		mViaRoute = viaNode;
		mCurrentCityName = currentCityName;
		mStartCityName = startCityName;
		mEndCityName = endCityName;
		mMapBound = mapBound;
		mMapLevel = mapLevel;
		mExtParam = extParam;
		mType = type;
		mRunDis = runDis;
		mRunIndex = runIndex;
		// Must run last, since createSearchParams reads the fields set above, including the run
		// settings.
		createSearchParams();
	}

	@Override
	int executeSearch() {
		SearchRequest request = new SearchRequest(searchParams);
		return sendRequest(request);
	}

	/**
	 * Copies location, keyword, uid, city, floor and building straight from the plan node, so info
	 * must not be null.
	 */
	private RouteNodeInfo createRouteNodeInfo(PlanNodeInfo info) {

		WalkRouteNodeInfo result = new WalkRouteNodeInfo();
		result.setLocation(info.pt);
		result.setKeyword(info.keyword);
		result.setUid(info.uid);
		result.setCity(info.cityID);
		result.setFloorID(info.floorId);
		result.setBuildingID(info.buildingId);

		// 步行需要额外设置一个NodeType
		int type = 2;
		// Types 0, 1 and 2 keep their value, 3 becomes 1, and any other value falls back to 2.
		switch (info.type) {
			case 0:
				type = 0;
				break;
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 1;
				break;
			default:
				break;
		}
		result.setNodeType(type);
		// Runs after setNodeType so that its special codes replace the mapped type.
		redirectNodeType(info, result);
		return result;
	}

	private void redirectNodeType(PlanNodeInfo srcInfo, WalkRouteNodeInfo destInfo) {
		if (TextUtils.equals("我的位置", srcInfo.keyword)) {
			// 我的位置
			if (srcInfo.pt != null) {
				destInfo.setNodeType(101);
			}
		}
		// Checked after the keyword test, so a map-selected point whose keyword is also 我的位置 ends
		// with 105, not 101.
		if (srcInfo instanceof CommonSearchNode) {
			CommonSearchNode tempNodeInfo = ((CommonSearchNode) srcInfo);
			if ((TextUtils.equals("MapSelect", tempNodeInfo.mFrom))) {
				// 地图选点
				destInfo.setNodeType(105);
			}
		}
	}

	@Override
	public void createSearchParams() {

		/**
		 * @Description 导航起点
		 */
		RouteNodeInfo startNode = createRouteNodeInfo(mStartInfo);

		/**
		 * @Description 导航终点
		 */
		RouteNodeInfo endNode = createRouteNodeInfo(mEndInfo);

		/**
		 * @Description 导航途径
		 */
		ArrayList<RouteNodeInfo> viaNode = createListWalkRouteNodeInfo(mViaRoute);

		// 关键字类型的节点附加额外信息
		if (mStartInfo != null && !TextUtils.isEmpty(mStartInfo.extra) && mStartInfo.type == 2) {
			// Only keyword-type nodes (type 2) with a non-empty extra get it appended after a
			// space; keyword "A" with extra "B" becomes "A B".
			startNode.setKeyword(startNode.getKeyword() + " " + mStartInfo.extra);
		}

		if (mEndInfo != null && !TextUtils.isEmpty(mEndInfo.extra) && mEndInfo.type == 2) {
			endNode.setKeyword(endNode.getKeyword() + " " + mEndInfo.extra);
		}
		// 创建查询参数
		RoutePlanByFootSearchParams params = null;
		// Only WALK and RUNNING build parameters, and only RUNNING also passes the run distance
		// and index.
		if (mType == RoutePlanByFootSearchParams.WalkSearchType.WALK) {
			params = new RoutePlanByFootSearchParams(startNode, endNode);
		} else if (mType == RoutePlanByFootSearchParams.WalkSearchType.RUNNING) {
			params = new RoutePlanByFootSearchParams(startNode, endNode,
					RoutePlanByFootSearchParams.WalkSearchType.RUNNING, mRunDis, mRunIndex);
		}

		// 当前城市ID设置
		params.setCurrentCityId(mCurrentCityName);
		// The current city above is set even when empty, while the start and end cities are set
		// only when non-empty.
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
		// A null via list is skipped, but an empty list is still set.
		if (viaNode != null) {
			params.setViaNodes(viaNode);
		}

		params.setZoomLevel(mMapLevel);
		params.setExtParams(mExtParam);

		searchParams = params;
	}

	/**
	 * Repeats the type mapping and redirect of createRouteNodeInfo for each via point and keeps
	 * list order. A null list returns null and an empty list returns an empty list.
	 */
	private ArrayList<RouteNodeInfo> createListWalkRouteNodeInfo(ArrayList<CommonSearchNode> info) {
		if (info == null) {
			return null;
		}
		ArrayList<RouteNodeInfo> resultList = new ArrayList<RouteNodeInfo>();

		for (int i = 0; i < info.size(); i++) {
			WalkRouteNodeInfo result = new WalkRouteNodeInfo();
			result.setLocation(info.get(i).pt);
			result.setKeyword(info.get(i).keyword);
			result.setUid(info.get(i).uid);
			result.setCity(info.get(i).cityID);
			result.setFloorID(info.get(i).floorId);
			result.setBuildingID(info.get(i).buildingId);
			int type = 2;
			// 步行需要额外设置一个NodeType
			switch (info.get(i).type) {
				case 0:
					type = 0;
					break;
				case 1:
					type = 1;
					break;
				case 2:
					type = 2;
					break;
				case 3:
					type = 1;
					break;
				default:
					break;
			}
			result.setNodeType(type);
			redirectNodeType(info.get(i), result);
			resultList.add(result);
		}
		return resultList;
	}
}
