/*
 * Converts plan and search nodes into RouteNodeInfo objects for route-plan requests, either one at
 * a time or as lists. Every method copies location, keyword, uid, city, floor and building, then
 * maps the integer node type to a RouteNodeType. The methods differ only in their input types. The
 * driving wrapper uses the PlanNodeInfo overload for its start and end points.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeType;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;

public class RouteSearchUtils {
	@Deprecated
	public static RouteNodeInfo createRouteNodeInfo(PlanNodeInfo info) {
		// info must not be null, because its fields are read directly.
		RouteNodeInfo result = new RouteNodeInfo();
		result.setLocation(info.pt);
		result.setKeyword(info.keyword);
		result.setUid(info.uid);
		result.setCity(info.cityID);
		result.setFloorID(info.floorId);
		result.setBuildingID(info.buildingId);
		// Type 0 maps to UID, 1 and 3 map to LOCATION, and 2 maps to KEYWORD; any other value
		// keeps the KEYWORD default.
		RouteNodeType type = RouteNodeType.KEYWORD;
		switch (info.type) {
			case 0:
				type = RouteNodeType.UID;
				break;
			case 1:
				type = RouteNodeType.LOCATION;
				break;
			case 2:
				type = RouteNodeType.KEYWORD;
				break;
			case 3:
				type = RouteNodeType.LOCATION;
				break;
		}
		result.setType(type);
		return result;
	}

	/**
	 * Uses the same mapping as the overload above. An argument whose static type is
	 * CommonSearchNode picks this more specific overload.
	 */
	public static RouteNodeInfo createRouteNodeInfo(CommonSearchNode info) {
		RouteNodeInfo result = new RouteNodeInfo();
		result.setLocation(info.pt);
		result.setKeyword(info.keyword);
		result.setUid(info.uid);
		result.setCity(info.cityID);
		result.setFloorID(info.floorId);
		result.setBuildingID(info.buildingId);
		RouteNodeType type = RouteNodeType.KEYWORD;
		switch (info.type) {
			case 0:
				type = RouteNodeType.UID;
				break;
			case 1:
				type = RouteNodeType.LOCATION;
				break;
			case 2:
				type = RouteNodeType.KEYWORD;
				break;
			case 3:
				type = RouteNodeType.LOCATION;
				break;
		}
		result.setType(type);
		return result;
	}

	@Deprecated
	public static ArrayList<RouteNodeInfo> createListRouteNodeInfo(ArrayList<RouteSearchNode> info) {
		// A null list returns null and an empty list returns an empty list. Otherwise the output
		// has one node per element, in input order.
		if (info == null) {
			return null;
		}
		ArrayList<RouteNodeInfo> resultList = new ArrayList<RouteNodeInfo>();

		for (int i = 0; i < info.size(); i++) {
			RouteNodeInfo result = new RouteNodeInfo();
			result.setLocation(info.get(i).pt);
			result.setKeyword(info.get(i).keyword);
			result.setUid(info.get(i).uid);
			result.setCity(info.get(i).cityID);
			result.setFloorID(info.get(i).floorId);
			result.setBuildingID(info.get(i).buildingId);
			RouteNodeType type = RouteNodeType.KEYWORD;
			switch (info.get(i).type) {
				case 0:
					type = RouteNodeType.UID;
					break;
				case 1:
					type = RouteNodeType.LOCATION;
					break;
				case 2:
					type = RouteNodeType.KEYWORD;
					break;
				case 3:
					type = RouteNodeType.LOCATION;
					break;
			}
			result.setType(type);
			resultList.add(result);
		}
		return resultList;
	}

	/**
	 * new API
	 * 
	 * @param info
	 * @return
	 */
	public static ArrayList<RouteNodeInfo> createNewListRouteNodeInfo(ArrayList<CommonSearchNode> info) {

		// Follows the same null, empty and order rules as createListRouteNodeInfo, for
		// CommonSearchNode elements.
		if (info == null) {
			return null;
		}
		ArrayList<RouteNodeInfo> resultList = new ArrayList<RouteNodeInfo>();
		for (int i = 0; i < info.size(); i++) {
			RouteNodeInfo result = new RouteNodeInfo();
			result.setLocation(info.get(i).pt);
			result.setKeyword(info.get(i).keyword);
			result.setUid(info.get(i).uid);
			result.setCity(info.get(i).cityID);
			result.setFloorID(info.get(i).floorId);
			result.setBuildingID(info.get(i).buildingId);
			RouteNodeType type = RouteNodeType.KEYWORD;
			switch (info.get(i).type) {
				case 0:
					type = RouteNodeType.UID;
					break;
				case 1:
					type = RouteNodeType.LOCATION;
					break;
				case 2:
					type = RouteNodeType.KEYWORD;
					break;
				case 3:
					type = RouteNodeType.LOCATION;
					break;
			}
			result.setType(type);
			resultList.add(result);
		}
		return resultList;
	}
}
