/*
 * Builds the current-city request from a zoom level, a map bound and two city ids, all set through
 * setters before formRequest. The level and both city ids are always written, as 0 when never set.
 * The bound goes through bound() and put.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Current city (qt=cen): the city at the centre of the map bound, answered in JSON.
 */
public class CurrentCitySearchParams extends SearchParams {
    private int level;
    private MapBound mapBound;
    private int locCityId;
    private int mapCityId;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public void setLocCityId(int locCityId) {
        this.locCityId = locCityId;
    }

    public void setMapCityId(int mapCityId) {
        this.mapCityId = mapCityId;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "cen");
        params.put("l", String.valueOf(level));
        put(params, "b", bound(mapBound));
        // loc_city and map_city are separate keys, so the two city ids may differ, e.g.
        // loc_city=131 with map_city=289.
        params.put("loc_city", String.valueOf(locCityId));
        params.put("map_city", String.valueOf(mapCityId));
        return urlProvider.getSearchUrl();
    }
}
