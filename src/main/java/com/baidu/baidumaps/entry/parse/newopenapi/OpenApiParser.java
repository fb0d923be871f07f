/*
 * Checks the scheme, the host map and a non-empty path, then copies each query parameter as a
 * string into a Bundle. It passes the path without its leading slash to the controller as the
 * action.
 */
package com.baidu.baidumaps.entry.parse.newopenapi;

import android.net.Uri;
import android.os.Bundle;

import com.baidu.baidumaps.entry.WebOpenApiController;

/**
 * Reads an open-API address, baidumap://map/&lt;action&gt;?&lt;name&gt;=&lt;value&gt;..., and has the
 * controller run the action with its parameters.
 */
public class OpenApiParser {

    public static final String SCHEME = "baidumap://";

    private final WebOpenApiController controller;

    public OpenApiParser(WebOpenApiController controller) {
        this.controller = controller;
    }

    /**
     * @return true when the address was an open-API action that the controller ran
     */
    public boolean parse(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // A path that is empty or just "/" is rejected; "/show" passes and becomes the action
        // show.
        if (!"map".equals(uri.getHost()) || path == null || path.length() < 2) {
            return false;
        }
        Bundle params = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            // For a repeated name, getQueryParameter gives the first value, so later values are
            // dropped.
            params.putString(name, uri.getQueryParameter(name));
        }
        return controller.open(path.substring(1), params);
    }
}
