/*
 * Forms an area keyword search for the search endpoint. The constructor fixes the keyword, both
 * bounds, the level, the location and the page; the city may be set later. formRequest writes them
 * all into the map.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Keyword search inside an area (qt=nb): the area bound, the map bound and level, the user's
 * location and the page. A "distance" extra param narrows the area to that radius round its centre.
 */
public class AreaSearchParams extends SearchParams {
    private final String keyword;
    private final MapBound searchAreaBound;
    private final MapBound mapBound;
    private final int mapLevel;
    private final Point mapLoc;
    private final int pageNum;
    /**
     * Null unless setCity is called before the request is formed.
     */
    private String city;

    public AreaSearchParams(String keyword, MapBound searchAreaBound, MapBound mapBound, int mapLevel,
            Point mapLoc, int pageNum) {
        this.keyword = keyword;
        this.searchAreaBound = searchAreaBound;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.mapLoc = mapLoc;
        this.pageNum = pageNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "nb");
        put(params, "wd", keyword);
        put(params, "c", city);
        // Two bounds go out: "b" is the area to search and "mb" the map bound, each turned into
        // text by the bound helper.
        put(params, "b", bound(searchAreaBound));
        put(params, "mb", bound(mapBound));
        // Level and page are ints and always sent, so a pageNum of 0 still goes as "0".
        params.put("l", String.valueOf(mapLevel));
        put(params, "loc", point(mapLoc));
        params.put("pn", String.valueOf(pageNum));
        return urlProvider.getSearchUrl();
    }
}
