/*
 * Base of every answer kind. The request id lets a caller match an answer to the request it sent,
 * and the result type tells what the answer holds; both are fixed at construction.
 */
package com.baidu.platform.comapi.newsearch.result;

/**
 * An answer to a search request: the request's id and the result type that says what it holds.
 */
public abstract class AbstractSearchResult {
    private final int requestId;
    private final int resultType;

    protected AbstractSearchResult(int requestId, int resultType) {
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
