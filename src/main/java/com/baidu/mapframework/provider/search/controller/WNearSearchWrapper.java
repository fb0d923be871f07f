/*
 * Builds and sends a search for places along a route from a start node to an end node, through
 * optional via nodes, for a given search word. createSearchParams, called from the constructor,
 * converts the plan nodes with RouteSearchUtils into WNearSearchParams. executeSearch then sends
 * those params.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.poi.WNearSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;

public class WNearSearchWrapper extends SearchWrapper {


    private PlanNodeInfo mStartInfo;

    private PlanNodeInfo mEndInfo;

    private String mSearchWord;

    private ArrayList<RouteSearchNode> mViaRoute;

    public WNearSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, ArrayList<RouteSearchNode> viaNode, String word) {
        this.mStartInfo = startInfo;
        this.mEndInfo = endInfo;
        this.mViaRoute = viaNode;
        this.mSearchWord = word;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        SearchRequest request = new SearchRequest(searchParams);
        return sendRequest(request);
    }

    @Override
    public void createSearchParams() {
        RouteNodeInfo startNode = RouteSearchUtils.createRouteNodeInfo(mStartInfo);
        RouteNodeInfo endNode = RouteSearchUtils.createRouteNodeInfo(mEndInfo);
        // For a node of type 2 with non-empty extra text, the extra is appended to the converted
        // keyword after a space. For example, keyword "Station" and extra "Exit A" give "Station
        // Exit A". Other types keep their keyword, and the start and end nodes are checked
        // separately in the same way.
        if (mStartInfo != null && !TextUtils.isEmpty(mStartInfo.extra)) {
            int startType = mStartInfo.type;
            if (startType == 2) { // type 为 2 时把 extra 拼接到关键词后
                String keyword = startNode.getKeyword();
                startNode.setKeyword(keyword + " " + mStartInfo.extra);
            }
        }
        if (mEndInfo != null && !TextUtils.isEmpty(mEndInfo.extra)) {
            int endType = mEndInfo.type;
            if (endType == 2) { // type 为 2 时把 extra 拼接到关键词后
                String keyword = endNode.getKeyword();
                endNode.setKeyword(keyword + " " + mEndInfo.extra);
            }
        }
        ArrayList<RouteNodeInfo> viaNodes = RouteSearchUtils.createListRouteNodeInfo(mViaRoute);
        WNearSearchParams wNearSearchParams = new WNearSearchParams(startNode, endNode, mSearchWord);
        // setViaNodes is called only when the conversion returns a list; on a null result the via
        // nodes are never set.
        if (viaNodes != null) {
            wNearSearchParams.setViaNodes(viaNodes);
        }
        searchParams = wNearSearchParams;
    }
}
