/*
 * Pairs the params of a search with an id taken from a process-wide counter when the request is
 * made.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One search request: its params and a request id unique in the process (ids start at 1, so a
 * caller may keep 0 or -1 for "none"). The id is given at construction.
 */
public class SearchRequest {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int requestId;
    private final SearchParams searchParams;

    public SearchRequest(SearchParams searchParams) {
        this.searchParams = searchParams;
        // AtomicInteger hands each request its own id even across threads; getAndIncrement returns
        // the old value, so the first request gets 1.
        this.requestId = sNextId.getAndIncrement();
    }

    public int getRequestId() {
        return requestId;
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }
}
