/*
 * Asks the share service to shorten a long URL. The constructor stores the URL and hands the given
 * map to setExtParams. formRequest adds qt and the URL, then names the share endpoint as the
 * target.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/** Long URL to short URL (qt=l2s); the params given go along as extra params. */
public class Long2ShortUrlSearchParams extends SearchParams {
    private final String url;

    public Long2ShortUrlSearchParams(String url, Map<String, String> params) {
        this.url = url;
        setExtParams(params);
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "l2s");
        put(params, "url", url);
        return urlProvider.getShareUrl();
    }
}
