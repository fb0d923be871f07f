/*
 * Sends a request that converts a long link, with its parameter map, into a short URL. The
 * constructor leaves searchParams unset; executeSearch builds the parameters from the stored link
 * and map at send time.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.commontool.Long2ShortUrlSearchParams;

import java.util.Map;

public class Long2ShortUrlSearchWrapper extends SearchWrapper {
    private String mLink;
    private Map<String, String> mParams;

    public Long2ShortUrlSearchWrapper(String link, Map<String, String> params) {
        mLink = link;
        mParams = params;
    }

    @Override
    int executeSearch() {
        Long2ShortUrlSearchParams params = new Long2ShortUrlSearchParams(mLink, mParams);
        SearchRequest request = new SearchRequest(params);
        return sendRequest(request);
    }
}
