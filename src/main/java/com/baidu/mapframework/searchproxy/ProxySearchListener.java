/*
 * Registered on a ProxySearcher; called once per answer that notifyListeners hands on.
 */
package com.baidu.mapframework.searchproxy;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/** Gets the answers of a searcher's requests. */
public interface ProxySearchListener {
    void onGetResult(AbstractSearchResult result);
}
