/*
 * Builds a share request of type "rgc" for a point on the map; formShare writes its name, point
 * and address after the parent has set qt and type.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

/**
 * Share URL of a map point with its name and address. The short URL's last part is the share id
 * that PoiRGCShortUrlSearchParams reads back.
 */
public class PoiRGCShareUrlSearchParams extends ShareUrlSearchParams {
    private final String name;
    private final Point location;
    private final String address;

    /**
     * Nothing is checked here; each value goes to the request as given when formShare runs.
     */
    public PoiRGCShareUrlSearchParams(String name, Point location, String address) {
        super("rgc");
        this.name = name;
        this.location = location;
        this.address = address;
    }

    @Override
    protected void formShare(Map<String, String> params) {
        put(params, "name", name);
        put(params, "loc", point(location));
        put(params, "addr", address);
    }
}
