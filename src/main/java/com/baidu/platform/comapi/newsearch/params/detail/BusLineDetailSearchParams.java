/*
 * Asks the search endpoint for one bus line. The constructor keeps the uid and city name and
 * passes the extra params to setExtParams. formRequest writes qt=bsl, the uid and the city.
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.HashMap;
import java.util.Map;

/** A bus line's detail by uid (qt=bsl). */
public class BusLineDetailSearchParams extends SearchParams {
    private final String uid;
    private final String cityName;

    public BusLineDetailSearchParams(String uid, String cityName, HashMap<String, String> extParams) {
        this.uid = uid;
        this.cityName = cityName;
        setExtParams(extParams);
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "bsl");
        put(params, "uid", uid);
        // The city goes under "c" as a name here, while OneSearchParams sends its cityId under the
        // same key.
        put(params, "c", cityName);
        return urlProvider.getSearchUrl();
    }
}
