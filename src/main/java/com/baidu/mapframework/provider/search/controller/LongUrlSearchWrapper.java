/*
 * Sends a request that resolves a short URL into its long form. The constructor builds
 * searchParams from the URL, while executeSearch builds its own parameter object from the same
 * field for the request.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.commontool.LongUrlSearchParams;

public class LongUrlSearchWrapper extends SearchWrapper {
    private String mShortURL;

    public LongUrlSearchWrapper(String shortUrl) {
        mShortURL = shortUrl;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        LongUrlSearchParams params = new LongUrlSearchParams(mShortURL);
        SearchRequest request = new SearchRequest(params);
        return sendRequest(request);
    }

    @Override
    public void createSearchParams() {
        searchParams = new LongUrlSearchParams(mShortURL);
    }
}
