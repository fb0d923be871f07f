/*
 * Builds the parameters of a share request for a map view. "map" is passed up as the share type,
 * and formShare writes the centre and level when the parent forms the request.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

/** Share URL of the map at a centre and level. */
public class MapShareUrlSearchParams extends ShareUrlSearchParams {
    private final Point center;
    private final int level;

    public MapShareUrlSearchParams(Point center, int level) {
        super("map");
        this.center = center;
        this.level = level;
    }

    @Override
    protected void formShare(Map<String, String> params) {
        put(params, "loc", point(center));
        // The level is an int, so it is always sent, even when it is 0.
        params.put("l", String.valueOf(level));
    }
}
