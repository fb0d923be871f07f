/*
 * Builds the real-time bus request for one line: qt=rtbl with the line uid and the city id, both
 * fixed at construction and written through put. This method adds only these three keys to the
 * map.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/** Real-time buses of a line (qt=rtbl): where each bus running on the line now is. */
public class RtblSearchParams extends SearchParams {
    private final String lineUid;
    private final String cityId;

    public RtblSearchParams(String lineUid, String cityId) {
        this.lineUid = lineUid;
        this.cityId = cityId;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "rtbl");
        put(params, "uid", lineUid);
        put(params, "c", cityId);
        return urlProvider.getSearchUrl();
    }
}
