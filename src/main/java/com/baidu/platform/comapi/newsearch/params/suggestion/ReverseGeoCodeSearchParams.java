/*
 * Builds the reverse geocode request for one point and an optional floor id. The point is turned
 * to text by point(), and both values go in through put under qt=rgc.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Reverse geocode (qt=rgc): the address and nearest places of a map point. The extra param "bt"
 * widens the radius the places are taken from (bt times 500 map units).
 */
public class ReverseGeoCodeSearchParams extends SearchParams {
    private Point pt;
    private String floorId;

    public void setPt(Point pt) {
        this.pt = pt;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "rgc");
        // This method writes only qt, loc and floor; bt is not among the keys added here.
        put(params, "loc", point(pt));
        put(params, "floor", floorId);
        return urlProvider.getSearchUrl();
    }
}
