/*
 * Base of every share request: formRequest writes qt=share and the subclass's type, calls
 * formShare for the subclass's own keys, and targets the share endpoint. The class and its
 * constructor are package-private, so only this package can add a share kind.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * A share URL request (qt=share) to the share service: the kind of page shared ("type") and what
 * it shows. The answer is a short URL of the page.
 */
abstract class ShareUrlSearchParams extends SearchParams {
    private final String type;

    ShareUrlSearchParams(String type) {
        this.type = type;
    }

    /** Puts what the shared page shows. */
    protected abstract void formShare(Map<String, String> params);

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "share");
        params.put("type", type);
        // Runs after qt and type are set, so a subclass that wrote either key would overwrite it.
        formShare(params);
        return urlProvider.getShareUrl();
    }
}
