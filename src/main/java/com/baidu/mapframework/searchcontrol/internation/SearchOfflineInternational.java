/*
 * Stateless singleton with the same forwarding as SearchBaseLineDispatcher; ProxySearcher picks it
 * instead when the request was sent with isInternational true.
 */
package com.baidu.mapframework.searchcontrol.internation;

import com.baidu.mapframework.searchproxy.ProxySearcherCreator;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * Hands an answer to a request sent as international, once stored in SearchModel, on to the
 * listeners of the shared searcher.
 */
public class SearchOfflineInternational {
    private static final SearchOfflineInternational sInstance = new SearchOfflineInternational();

    public static SearchOfflineInternational getInstance() {
        return sInstance;
    }

    public void onIntetnationResponse(AbstractSearchResult result) {
        // Every listener of the shared searcher gets the result, whatever request it was for.
        ProxySearcherCreator.getSearcher().notifyListeners(result);
    }
}
