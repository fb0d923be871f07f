/*
 * Adds handleResult to the usual callbacks, so the raw search result object reaches the caller.
 */
package com.baidu.mapframework.api;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/** A callback of a custom search: it gets the answer whole, errors included. */
public interface NewSearchCallback extends ICallBack {
    void handleResult(AbstractSearchResult result);
}
