package com.baidu.platform.comapi.newsearch;

/**
 * Addresses the search requests are sent to.
 */
public interface UrlProvider {
    /** Address of the search service (POI, suggestion, detail, route and bus searches). */
    String getSearchUrl();

    /** Address of the share service (share URLs, long and short URLs). */
    String getShareUrl();
}
