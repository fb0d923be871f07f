/*
 * Asks the share service to expand a short URL. formRequest puts qt=s2l and the short URL under
 * "url", the same key Long2ShortUrlSearchParams uses, and returns the share endpoint.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/** Short URL back to its long URL (qt=s2l). */
public class LongUrlSearchParams extends SearchParams {
    private final String shortUrl;

    public LongUrlSearchParams(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "s2l");
        put(params, "url", shortUrl);
        return urlProvider.getShareUrl();
    }
}
