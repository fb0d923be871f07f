/*
 * Builds the background place search from a keyword, city, result count, level, bound and an
 * optional array of area locations, all set through setters and written in formRequest. City,
 * count and level are always sent, as 0 when never set.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * General (background) POI search (qt=bkg): up to count places matching the keyword in the map
 * bound, answered in JSON. x_y is the area location text of SearchUtil.getPoiBkgUrl.
 */
public class GeneralPOISearchParams extends SearchParams {
    private String keyword;
    private int cityid;
    private int count;
    private int level;
    private MapBound mapBound;
    private String[] xy;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public void setX_Y(String[] xy) {
        this.xy = xy;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "bkg");
        put(params, "wd", keyword);
        params.put("c", String.valueOf(cityid));
        // rn carries the count, so it is 0 when setCount was never called.
        params.put("rn", String.valueOf(count));
        params.put("l", String.valueOf(level));
        put(params, "b", bound(mapBound));
        if (xy != null) {
            // The array's items are joined with ";", e.g. {"a","b"} becomes a;b. A null array
            // sends no x_y, while an empty array still sends the key.
            params.put("x_y", TextUtils.join(";", xy));
        }
        return urlProvider.getSearchUrl();
    }
}
