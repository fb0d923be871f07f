/*
 * Builds a suggestion request from the typed text, city, level, bound, a point and two type
 * numbers, all set through setters before formRequest. getQt is the hook a subclass overrides to
 * reuse this whole key set under another qt. c, l, type and nst are always sent, as 0 when unset.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Suggestion (qt=sug): names starting with the typed text in the city.
 */
public class SuggestionSearchParams extends SearchParams {
    private int cityId;
    private String keyword;
    private int level;
    private MapBound mapBound;
    private Point pt;
    private int type;
    private int newSearchType;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public void setPt(Point pt) {
        this.pt = pt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNewSearchType(int newSearchType) {
        this.newSearchType = newSearchType;
    }

    protected String getQt() {
        return "sug";
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        // Read through getQt rather than written as fixed text, so a subclass's qt takes effect
        // without copying this method.
        params.put("qt", getQt());
        put(params, "wd", keyword);
        params.put("c", String.valueOf(cityId));
        params.put("l", String.valueOf(level));
        put(params, "b", bound(mapBound));
        // The point is turned to text by point() and goes in through put, like the bound above.
        put(params, "loc", point(pt));
        params.put("type", String.valueOf(type));
        params.put("nst", String.valueOf(newSearchType));
        return urlProvider.getSearchUrl();
    }
}
