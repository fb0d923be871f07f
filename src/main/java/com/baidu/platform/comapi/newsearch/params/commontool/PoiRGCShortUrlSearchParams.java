/*
 * Fetches back what was shared under a share id. formRequest puts qt=rgcshare and the id under
 * "id", then returns the share endpoint, so the request goes to the same service that made the
 * short URL.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/** The shared map point (name, address, point) of a share id (qt=rgcshare), answered in JSON. */
public class PoiRGCShortUrlSearchParams extends SearchParams {
    private final String shareId;

    public PoiRGCShortUrlSearchParams(String shareId) {
        this.shareId = shareId;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "rgcshare");
        put(params, "id", shareId);
        return urlProvider.getShareUrl();
    }
}
