/*
 * An immutable pair of ids fixed at construction.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * What SearchControl hands to SearchResponse.onSearchComplete: the request id and the result type
 * of an answer that has been stored in SearchModel.
 */
public class SearchResponseResult {
    private final int requestId;
    private final int resultType;

    public SearchResponseResult(int requestId, int resultType) {
        this.requestId = requestId;
        this.resultType = resultType;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getResultType() {
        return resultType;
    }
}
