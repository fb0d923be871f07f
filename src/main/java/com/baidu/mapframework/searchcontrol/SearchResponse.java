package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

/**
 * Answers of a request sent through SearchControl. Each caller overrides only what it uses.
 */
public abstract class SearchResponse {

    /** The answer is stored in SearchModel, in the slot of SearchControl.typeToResultKey. */
    public void onSearchComplete(SearchResponseResult result) {
    }

    /** The request failed; SearchModel holds the error too. */
    public void onSearchError(SearchError error) {
    }

    /** An answer handed on as text by whoever holds this response. */
    public void onSearchResult(String result) {
    }
}
