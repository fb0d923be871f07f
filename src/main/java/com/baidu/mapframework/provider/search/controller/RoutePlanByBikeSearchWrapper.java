/*
 * Builds a cycling route-plan request from start, end and optional via nodes plus map context
 * (center city, bound and zoom). Each PlanNodeInfo becomes a WalkRouteNodeInfo. Its node type
 * comes from the source type and is then overridden for the my-location keyword or for
 * map-selected points. For keyword-type endpoints, the extra text is appended to the keyword. The
 * result is stored in searchParams during construction, and executeSearch sends that stored
 * object.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBikeSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.WalkRouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;
import java.util.Map;

public class RoutePlanByBikeSearchWrapper extends SearchWrapper {

    private String mCurrentCityName;
    private String mStartCityName;
    private String mEndCityName;
    private MapBound mMapBound;
    private int mMapLevel;
    private PlanNodeInfo mStartInfo;
    private PlanNodeInfo mEndInfo;
    private ArrayList<CommonSearchNode> mViaRoute;
    private Map<String,Object> mExtParam;

    /**
     * Reads center city, bound and zoom level from MapInfoProvider at construction, so the request
     * reflects the map as it is when the wrapper is created. The zoom level is cast to int, so
     * 15.7 becomes 15.
     */
    public RoutePlanByBikeSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, ArrayList<CommonSearchNode> viaRoute, String startCityName, String endCityName, Map<String,Object> extParam) {
        this(startInfo,endInfo,viaRoute,String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()),
                startCityName,endCityName,MapInfoProvider.getMapInfo().getMapBound(),
                (int)MapInfoProvider.getMapInfo().getMapLevel(),extParam);
    }

    public RoutePlanByBikeSearchWrapper(PlanNodeInfo startInfo,PlanNodeInfo endInfo, ArrayList<CommonSearchNode> viaRoute, String currentCityName, String startCityName, String endCityName, MapBound mapBound, int mapLevel, Map<String,Object> extParam) {
        this.mStartInfo= startInfo;
        this.mEndInfo= endInfo;
        this.mViaRoute = viaRoute;
        this.mCurrentCityName = currentCityName;
        this.mStartCityName = startCityName;
        this.mEndCityName = endCityName;
        this.mMapBound = mapBound;
        this.mMapLevel = mapLevel;
        this.mExtParam= extParam;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        SearchRequest searchRequest=new SearchRequest(searchParams);
        return sendRequest(searchRequest);
    }

    /**
     * biz must be non-null because its fields are read at once. Source types map 0 to 0, 1 to 1, 2
     * to 2 and 3 to 1, and any other type keeps the default 2.
     */
    private RouteNodeInfo createRouteNodeInfo(PlanNodeInfo biz) {
        WalkRouteNodeInfo nodeInfo = new WalkRouteNodeInfo();
        nodeInfo.setLocation(biz.pt);
        nodeInfo.setKeyword(biz.keyword);
        nodeInfo.setUid(biz.uid);
        nodeInfo.setCity(biz.cityID);
        nodeInfo.setFloorID(biz.floorId);
        nodeInfo.setBuildingID(biz.buildingId);
        int nodeType = 2;
        switch (biz.type) {
            case 0:
                nodeType = 0;
                break;
            case 1:
                nodeType = 1;
                break;
            case 2:
                nodeType = 2;
                break;
            case 3:
                nodeType = 1;
                break;
        }
        nodeInfo.setNodeType(nodeType);
        // Runs after setNodeType, so its overrides replace the mapped type.
        redirectNodeType(biz, nodeInfo);
        return nodeInfo;
    }

    /**
     * 根据关键字和来源修正节点类型
     */
    private void redirectNodeType(PlanNodeInfo biz, WalkRouteNodeInfo nodeInfo) {
        //我的位置
        String myLocationKeyword = "我的位置";
        // Needs a location as well as the keyword, so a my-location node without a point keeps its
        // mapped type.
        if (TextUtils.equals(myLocationKeyword, biz.keyword) && biz.pt != null) {
            nodeInfo.setNodeType(101);
        }
        // Map Select
        if(biz instanceof CommonSearchNode){
            CommonSearchNode tempNodeInfo = (CommonSearchNode) biz;
            if (TextUtils.equals("MapSelect", tempNodeInfo.mFrom)) {
                nodeInfo.setNodeType(105);
            }
        }
    }

    @Override
    public void createSearchParams() {
        // mStartInfo and mEndInfo must be non-null, because createRouteNodeInfo reads their
        // fields.
        RouteNodeInfo startInfo=createRouteNodeInfo(mStartInfo);
        RouteNodeInfo endInfo=createRouteNodeInfo(mEndInfo);
        ArrayList<RouteNodeInfo> viaNodes= createListWalkRouteNodeInfo(mViaRoute);
        if (mStartInfo != null) {
            // For keyword-type endpoints (type 2) that have extra text, the text is appended after
            // a space. For example, keyword "Central Park" with extra "North Gate" gives "Central
            // Park North Gate".
            if (!TextUtils.isEmpty(mStartInfo.extra) && mStartInfo.type == 2) {
                startInfo.setKeyword(startInfo.getKeyword() + " " + mStartInfo.extra);
            }
        }

        if (mEndInfo != null) {
            if (!TextUtils.isEmpty(mEndInfo.extra)
                    && mEndInfo.type == 2) {
                endInfo.setKeyword(endInfo.getKeyword() + " " + mEndInfo.extra);
            }
        }
        RoutePlanByBikeSearchParams params=new RoutePlanByBikeSearchParams(startInfo,endInfo);
        params.setCurrentCityId(mCurrentCityName);//地图中心点所在城市id
        // Start and end city ids are set only when non-empty, while the current city id is always
        // set, even when null.
        if (!TextUtils.isEmpty(mStartCityName)) {
            params.setStartCityId(mStartCityName);
        }
        if (!TextUtils.isEmpty(mEndCityName)) {
            params.setEndCityId(mEndCityName);
        }
        if(mMapBound!=null){
            params.setMapBound(mMapBound);
        }
        // A null via list leaves via nodes unset, but an empty list still sets an empty list.
        if (viaNodes != null) {
            params.setViaNodes(viaNodes);
        }
        params.setZoomLevel(mMapLevel);
        // Passed as given, including null.
        params.setExtParams(mExtParam);
        searchParams=params;
    }

    /**
     * Repeats createRouteNodeInfo's field copy, type mapping and redirect for each element,
     * keeping list order. A null list returns null, so the caller can skip setting via nodes.
     */
    private ArrayList<RouteNodeInfo> createListWalkRouteNodeInfo(ArrayList<CommonSearchNode> biz) {
        if (biz == null) {
            return null;
        }
        ArrayList<RouteNodeInfo> nodeInfoList = new ArrayList<>();
        for (int i = 0; i < biz.size(); i++) {
            WalkRouteNodeInfo nodeInfo = new WalkRouteNodeInfo();
            nodeInfo.setLocation(biz.get(i).pt);
            nodeInfo.setKeyword(biz.get(i).keyword);
            nodeInfo.setUid(biz.get(i).uid);
            nodeInfo.setCity(biz.get(i).cityID);
            nodeInfo.setFloorID(biz.get(i).floorId);
            nodeInfo.setBuildingID(biz.get(i).buildingId);
            int nodeType = 2;

            switch (biz.get(i).type) {
                case 0:
                    nodeType = 0;
                    break;
                case 1:
                    nodeType = 1;
                    break;
                case 2:
                    nodeType = 2;
                    break;
                case 3:
                    nodeType = 1;
                    break;
            }
            nodeInfo.setNodeType(nodeType);
            redirectNodeType(biz.get(i), nodeInfo);
            nodeInfoList.add(nodeInfo);
        }
        return nodeInfoList;
    }
}
