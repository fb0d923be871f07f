/*
 * Reuses the route request of RoutePlanSearchParams with qt=wnear, with getQt naming the query.
 * formRequest lets the parent form the route request and take its URL first, then adds the word
 * under "wd".
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanSearchParams;

import java.util.Map;

/** Places matching the word along the walking route between the nodes (qt=wnear). */
public class WNearSearchParams extends RoutePlanSearchParams {
    private final String word;

    public WNearSearchParams(RouteNodeInfo start, RouteNodeInfo end, String word) {
        super(start, end);
        this.word = word;
    }

    @Override
    protected String getQt() {
        return "wnear";
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        String url = super.formRequest(urlProvider, params);
        // The word joins the same map after the parent's keys, and the URL the parent already
        // returned is passed back unchanged.
        put(params, "wd", word);
        return url;
    }
}
