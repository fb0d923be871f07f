/*
 * Sends a reverse-geocoding share URL request for a shared location point with its name and
 * address. The constructor builds searchParams, while executeSearch builds a new parameter object
 * from the same three fields to send.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.commontool.PoiRGCShareUrlSearchParams;

public class PoiRGCShareUrlSearchWrapper extends SearchWrapper {
    private Point mShareLocation;
    private String mShareLocName;
    private String mShareLocAddress;

    public PoiRGCShareUrlSearchWrapper( Point shareLoc, String shareLocName, String shareLocAddress) {
        mShareLocation = shareLoc;
        mShareLocName = shareLocName;
        mShareLocAddress = shareLocAddress;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // The parameter constructor takes name, point and address in that order, unlike this
        // class's constructor, which takes the point first.
        PoiRGCShareUrlSearchParams params = new PoiRGCShareUrlSearchParams(mShareLocName, mShareLocation,
                mShareLocAddress);
        searchParams = params;
    }

    @Override
    int executeSearch() {
        PoiRGCShareUrlSearchParams params = new PoiRGCShareUrlSearchParams(mShareLocName, mShareLocation,
                mShareLocAddress);
        SearchRequest request = new SearchRequest(params);
        return sendRequest(request);
    }
}
