/*
 * Cancels an earlier asynchronous search by id through ProxySearcherCreator's searcher; no
 * SearchRequest is built or sent.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.searchproxy.ProxySearcher;
import com.baidu.mapframework.searchproxy.ProxySearcherCreator;

/**
 * @description 取消异步请求，指定请求ID的搜索
 */
public class CancelSearchWrapper extends SearchWrapper {

    private int requestId;

    /**
     * This constructor leaves requestId at its default of 0.
     */
    @Deprecated
    public CancelSearchWrapper() {

    }

    public CancelSearchWrapper(int requestId) {
        this.requestId = requestId;
    }

    @Override
    int executeSearch() {
        ProxySearcher searcher = ProxySearcherCreator.getSearcher();
        searcher.cancelRequest(requestId);
        // Always returns 1, whatever cancelRequest does.
        return 1;
    }

}
