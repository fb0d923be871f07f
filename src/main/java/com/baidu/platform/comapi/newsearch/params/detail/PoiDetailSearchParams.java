/*
 * Forms a POI detail search for the search endpoint. The uid and extra params come with the
 * constructor. geoname and the scene flag are optional and must be set before formRequest reads
 * them.
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * POI detail by uid (qt=inf), with the extra params given, the geoname and the click scene flag.
 */
public class PoiDetailSearchParams extends SearchParams {
    private final String uid;
    private String geoname;
    /**
     * False by default, so the scene key is sent only after setShouldAddScene(true).
     */
    private boolean shouldAddScene;

    public PoiDetailSearchParams(String uid, HashMap<String, String> params) {
        this.uid = uid;
        setExtParams(params);
    }

    public void setGeoname(String geoname) {
        this.geoname = geoname;
    }

    public void setShouldAddScene(boolean shouldAddScene) {
        this.shouldAddScene = shouldAddScene;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        params.put("qt", "inf");
        put(params, "uid", uid);
        put(params, "geoname", geoname);
        if (shouldAddScene) {
            params.put("scene", "click");
        }
        return urlProvider.getSearchUrl();
    }
}
