/*
 * Stateless singleton; dispatchResponse only forwards to notifyListeners of the shared searcher,
 * which ProxySearcher calls for non-international answers after SearchModel has stored them.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchproxy.ProxySearcherCreator;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/** Hands an answer stored in SearchModel on to the listeners of the shared searcher. */
public class SearchBaseLineDispatcher {
    private static final SearchBaseLineDispatcher sInstance = new SearchBaseLineDispatcher();

    public static SearchBaseLineDispatcher getInstance() {
        return sInstance;
    }

    public void dispatchResponse(AbstractSearchResult result) {
        ProxySearcherCreator.getSearcher().notifyListeners(result);
    }
}
