/*
 * Forms a search inside a set for the search endpoint. Six values are fixed in the constructor.
 * floorId and mapBound are optional and are read only when formRequest runs.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

/**
 * Search inside a set (qt=set): the keyword round the place with the given uid (inside the given
 * search bound text "(x1,y1;x2,y2)" when there is one), resultNum to a page.
 */
public class SetSearchParams extends SearchParams {
    private final String keyword;
    private final String uid;
    private final int mapLevel;
    /**
     * Sent under "b" as the caller's own text, not built by the bound helper.
     */
    private final String bound;
    private final int pageNum;
    private final int resultNum;
    private String floorId;
    /**
     * Null unless setMapBound is called. It is turned into text by the bound helper and sent as
     * "mb", alongside the caller's "b" text.
     */
    private MapBound mapBound;

    public SetSearchParams(String keyword, String uid, int mapLevel, String bound, int pageNum, int resultNum) {
        this.keyword = keyword;
        this.uid = uid;
        this.mapLevel = mapLevel;
        this.bound = bound;
        this.pageNum = pageNum;
        this.resultNum = resultNum;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "set");
        put(params, "wd", keyword);
        put(params, "uid", uid);
        params.put("l", String.valueOf(mapLevel));
        put(params, "b", bound);
        put(params, "mb", bound(mapBound));
        params.put("pn", String.valueOf(pageNum));
        // Page number and page size are ints and always sent, so a resultNum of 0 still goes as
        // "0".
        params.put("rn", String.valueOf(resultNum));
        put(params, "floor", floorId);
        return urlProvider.getSearchUrl();
    }
}
