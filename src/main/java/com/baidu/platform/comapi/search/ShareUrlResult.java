/*
 * Holds a share URL answer: ResultHelper.parseStringToShareUrlResult sets the url, and the caller
 * sets the request id.
 */
package com.baidu.platform.comapi.search;

/** A share URL answer: the short URL of a share, or the long URL of a short one. */
public class ShareUrlResult {
    private int requestId;
    private String url;

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
