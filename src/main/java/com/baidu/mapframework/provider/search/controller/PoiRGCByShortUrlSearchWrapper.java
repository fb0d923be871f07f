/*
 * Sends a reverse-geocoding request keyed by a share id taken from a short URL. The constructor
 * builds searchParams, but executeSearch sends a freshly built parameter object from the same id
 * instead.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.commontool.PoiRGCShortUrlSearchParams;

public class PoiRGCByShortUrlSearchWrapper extends SearchWrapper {
    private String mShareId;

    public PoiRGCByShortUrlSearchWrapper(String shareId) {
        mShareId = shareId;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        PoiRGCShortUrlSearchParams params = new PoiRGCShortUrlSearchParams(mShareId);
        SearchRequest request = new SearchRequest(params);
        return sendRequest(request);
    }

    @Override
    public void createSearchParams() {
        searchParams = new PoiRGCShortUrlSearchParams(mShareId);
    }
}
