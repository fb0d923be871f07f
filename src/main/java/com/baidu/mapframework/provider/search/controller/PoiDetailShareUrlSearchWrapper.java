/*
 * Sends a request for a share URL of the POI with the given uid. searchParams is built once in the
 * constructor, and executeSearch sends that object unchanged.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.commontool.PoiDetailShareUrlSearchParams;

public class PoiDetailShareUrlSearchWrapper extends SearchWrapper {
    private String mUid;

    public PoiDetailShareUrlSearchWrapper(String uid) {
        mUid = uid;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        searchParams = new PoiDetailShareUrlSearchParams(mUid);
    }

    @Override
    int executeSearch() {
        SearchRequest request = new SearchRequest(searchParams);
        return sendRequest(request);
    }
}
