/*
 * Carries a failed request's error number with the request id and type, so a failure travels the
 * same path as a successful answer.
 */
package com.baidu.platform.comapi.newsearch.result;

/**
 * A failed request: the error number (see SearchModel.getErrorInfo and ErrNoUtil).
 */
public class SearchError extends AbstractSearchResult {
    private final int errorCode;

    public SearchError(int requestId, int resultType, int errorCode) {
        super(requestId, resultType);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
