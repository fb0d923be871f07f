/*
 * Catches addresses that begin with OpenApiParser.SCHEME and hands each to an OpenApiParser that
 * drives a WebOpenApiController on the task manager's container activity. The navigation is then
 * reported as handled.
 */
package com.baidu.mapframework.webview.intercepter;

import com.baidu.baidumaps.entry.WebOpenApiController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.webview.core.ICoreWebViewIntercepter;

/**
 * Runs the app's open-API addresses (baidumap://) that a page goes to.
 */
public class OpenApiIntercepter implements ICoreWebViewIntercepter {

    @Override
    public boolean intercept(String url) {
        if (url == null || !url.startsWith(OpenApiParser.SCHEME)) {
            return false;
        }
        // A fresh parser and controller per address, so nothing carries over between calls.
        new OpenApiParser(new WebOpenApiController(TaskManagerFactory.getTaskManager().getContainerActivity())).parse(url);
        return true;
    }
}
