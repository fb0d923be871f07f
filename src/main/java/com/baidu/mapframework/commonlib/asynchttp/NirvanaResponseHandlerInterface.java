/*
 * Implementations receive an HTTP result through one of two methods, each given the raw headers
 * and body bytes, so decoding the body is up to the implementer.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import org.apache.http.Header;

/**
 * Receives the answer of an HTTP request: the status, the response headers and the body. A 2xx
 * status is a success; any other status, or no answer at all (status 0), is a failure.
 */
public interface NirvanaResponseHandlerInterface {
    void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
