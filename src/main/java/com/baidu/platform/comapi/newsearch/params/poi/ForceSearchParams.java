/*
 * Forms the same city keyword search as OneSearchParams and adds force=1 once the parent has
 * filled the map, so every other key and the search endpoint stay as the parent sets them.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.Map;

/**
 * A keyword search that takes the keyword as a place name only (force=1): a city name does not
 * turn it into the city answer.
 */
public class ForceSearchParams extends OneSearchParams {

    public ForceSearchParams(String keyword, MapBound mapBound, int mapLevel, Point mapLoc, int pageNum) {
        super(keyword, mapBound, mapLevel, mapLoc, pageNum);
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        String url = super.formRequest(urlProvider, params);
        params.put("force", "1");
        return url;
    }
}
