/*
 * Forms a keyword search in a city for the search endpoint. The constructor fixes the keyword,
 * bound, level, location and page; cityId and bduss have optional setters. formRequest writes
 * everything in one pass.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Keyword search in a city (qt=s): keyword, city, map bound and level, the user's location (the
 * answer is nearest first when given) and the page.
 */
public class OneSearchParams extends SearchParams {
    /**
     * Protected so that subclasses such as ForceSearchParams can read them; they cannot change
     * after construction.
     */
    protected final String keyword;
    protected final MapBound mapBound;
    protected final int mapLevel;
    protected final Point mapLoc;
    protected final int pageNum;
    /**
     * Null until setCityId is called; kept as text and sent under "c" as given.
     */
    protected String cityId;
    private String bduss;

    public OneSearchParams(String keyword, MapBound mapBound, int mapLevel, Point mapLoc, int pageNum) {
        this.keyword = keyword;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.mapLoc = mapLoc;
        this.pageNum = pageNum;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "s");
        put(params, "wd", keyword);
        put(params, "c", cityId);
        put(params, "b", bound(mapBound));
        params.put("l", String.valueOf(mapLevel));
        put(params, "loc", point(mapLoc));
        // Level and page always go as numbers, zero included.
        params.put("pn", String.valueOf(pageNum));
        put(params, "bduss", bduss);
        return urlProvider.getSearchUrl();
    }
}
