/*
 * Wraps an answer already held as text, set once at construction and returned as it is.
 */
package com.baidu.platform.comapi.newsearch.result;

/**
 * An answer in JSON text.
 */
public class JsonResult extends AbstractSearchResult {
    private final String result;

    public JsonResult(int requestId, int resultType, String result) {
        super(requestId, resultType);
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
