/*
 * Wraps prebuilt RtblSearchParams: the constructor stores them and createSearchParams exposes that
 * same object, unchanged, as the inherited searchParams.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.routeplan.RtblSearchParams;

public class RtblWrapper extends SearchWrapper{

    private RtblSearchParams keywordParams = null;

    public RtblWrapper(RtblSearchParams keywordParams) {
        this.keywordParams = keywordParams;
        createSearchParams();
    }

    @Override
    public void createSearchParams(){
        searchParams = keywordParams;
    }

    @Override
    int executeSearch() {
        return 0;
    }

}
