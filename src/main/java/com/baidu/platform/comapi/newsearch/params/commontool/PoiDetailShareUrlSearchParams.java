/*
 * Builds a share request of type "poi" whose only content is the POI uid, written by formShare
 * when the parent forms the request.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import java.util.Map;

/** Share URL of a POI's detail page. */
public class PoiDetailShareUrlSearchParams extends ShareUrlSearchParams {
    private final String uid;

    public PoiDetailShareUrlSearchParams(String uid) {
        super("poi");
        this.uid = uid;
    }

    @Override
    protected void formShare(Map<String, String> params) {
        put(params, "uid", uid);
    }
}
