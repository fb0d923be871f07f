/*
 * Forms a real-time bus search for the search endpoint. All four values are fixed in the
 * constructor. formRequest writes them, joining the two uid lists into comma-separated text.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Real-time bus at a station (qt=rtbusx): the station (stationUid, else the first of stationUids),
 * the lines asked (all lines of the station when none) and the city; answered as JSON text.
 */
public class RealTimeBusSearchParams extends SearchParams {
    private final String stationUid;
    private final List<String> stationUids;
    private final List<String> lineUids;
    private final String cityId;

    public RealTimeBusSearchParams(String stationUid, List<String> stationUids, List<String> lineUids, String cityId) {
        this.stationUid = stationUid;
        this.stationUids = stationUids;
        this.lineUids = lineUids;
        this.cityId = cityId;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "rtbusx");
        // The single station and the joined list are written separately, so both keys may go in
        // one request.
        put(params, "station", stationUid);
        // A null list leaves the key out. An empty list still sends it as "", and ["a","b"]
        // becomes "a,b".
        if (stationUids != null) {
            params.put("stations", TextUtils.join(",", stationUids));
        }
        if (lineUids != null) {
            params.put("lines", TextUtils.join(",", lineUids));
        }
        put(params, "c", cityId);
        return urlProvider.getSearchUrl();
    }
}
