/*
 * Forms a full-text POI search for the search endpoint. Keyword, bound, level and page are fixed
 * in the constructor. The city is optional and is read when formRequest runs.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Full-text POI search (qt=bd): the keyword is looked for in names, tags, addresses and phone
 * numbers, inside the bound when one is given.
 */
public class BDSearchParams extends SearchParams {
    private final String keyword;
    private final MapBound mapBound;
    private final int mapLevel;
    private final int pageNum;
    /**
     * Null until setCity is called.
     */
    private String city;

    public BDSearchParams(String keyword, MapBound mapBound, int mapLevel, int pageNum) {
        this.keyword = keyword;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.pageNum = pageNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "bd");
        put(params, "wd", keyword);
        put(params, "c", city);
        // The bound goes under "b", as AreaSearchParams sends its search area, but this request
        // sends no "mb" or "loc".
        put(params, "b", bound(mapBound));
        params.put("l", String.valueOf(mapLevel));
        params.put("pn", String.valueOf(pageNum));
        return urlProvider.getSearchUrl();
    }
}
