/*
 * Forms a bus line list search for the search endpoint. Everything is fixed in the constructor,
 * and formRequest writes it, first turning the point into whole-number text.
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Bus lines whose name holds the keyword, or which stop at a station whose name does (qt=bsllist),
 * nearest to the point first, page pn of rn; rtBusOnly 1 keeps the lines with real-time bus.
 */
public class BusLineListSearchParams extends SearchParams {
    private final GeoPoint point;
    private final String cityName;
    private final String keyword;
    private final int pn;
    private final int rn;
    private final int rtBusOnly;

    public BusLineListSearchParams(GeoPoint point, String cityName, String keyword, int pn, int rn, int rtBusOnly) {
        this.point = point;
        this.cityName = cityName;
        this.keyword = keyword;
        this.pn = pn;
        this.rn = rn;
        this.rtBusOnly = rtBusOnly;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "bsllist");
        // With no point, the "loc" key is left out entirely rather than sent empty.
        if (point != null) {
            // Longitude comes first. The cast cuts each value to an int, dropping the fraction
            // toward zero: 12958160.9 and 4825923.4 give "12958160,4825923".
            params.put("loc", (int) point.getLongitude() + "," + (int) point.getLatitude());
        }
        put(params, "c", cityName);
        put(params, "wd", keyword);
        // pn, rn and rtbus are ints and always sent, zero included.
        params.put("pn", String.valueOf(pn));
        params.put("rn", String.valueOf(rn));
        params.put("rtbus", String.valueOf(rtBusOnly));
        return urlProvider.getSearchUrl();
    }
}
