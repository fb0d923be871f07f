/*
 * Builds and sends an along-route search for a keyword between a start and an end node, with
 * optional via nodes. The constructor stores its inputs and calls createSearchParams. That method
 * converts the plan nodes through RouteSearchUtils, appends extra text to the keyword of type-2
 * nodes, and stores a BNearSearchParams in the inherited searchParams, which executeSearch sends.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.poi.BNearSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;

/**
 * @description 沿途搜索
 */
public class BNearSearchWrapper extends SearchWrapper {
    private PlanNodeInfo mStartInfo;
    private PlanNodeInfo mEndInfo;
    private ArrayList<RouteSearchNode> mViaRoute;
    private String mSearchWord;

    public BNearSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo,
            ArrayList<RouteSearchNode> viaNode, String word) {
        this.mStartInfo = startInfo;
        this.mEndInfo = endInfo;
        this.mViaRoute = viaNode;
        this.mSearchWord = word;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        SearchRequest req = new SearchRequest(searchParams);
        return sendRequest(req);
    }

    @Override
    public void createSearchParams() {
        RouteNodeInfo startNode = RouteSearchUtils.createRouteNodeInfo(mStartInfo);
        RouteNodeInfo endNode = RouteSearchUtils.createRouteNodeInfo(mEndInfo);
        // Only a type-2 start node with non-empty extra is changed: its keyword becomes keyword, a
        // space, then extra. For example, "A" with "B1" gives "A B1". Other types ignore extra.
        if (mStartInfo != null && !TextUtils.isEmpty(mStartInfo.extra)) {
            if (mStartInfo.type == 2) {
                startNode.setKeyword(startNode.getKeyword() + " " + mStartInfo.extra);
            }
        }

        // The end node follows the same rule as the start node.
        if (mEndInfo != null && !TextUtils.isEmpty(mEndInfo.extra)) {
            if (mEndInfo.type == 2) {
                endNode.setKeyword(endNode.getKeyword() + " " + mEndInfo.extra);
            }
        }

        ArrayList<RouteNodeInfo> viaNode = RouteSearchUtils.createListRouteNodeInfo(mViaRoute);
        BNearSearchParams params = new BNearSearchParams(startNode,endNode,mSearchWord);
        // Via nodes are set only when the conversion returns a list.
        if (viaNode != null) {
            params.setViaNodes(viaNode);
        }
        searchParams = params;

    }

}
