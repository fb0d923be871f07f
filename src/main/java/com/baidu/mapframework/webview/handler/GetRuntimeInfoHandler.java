/*
 * Reports the web view's current url, the network type and availability, and whether the user is
 * signed in, all in one answer. A nested "location" object holding integer map x and y is added
 * only while the location manager holds a valid fix.
 */
package com.baidu.mapframework.webview.handler;

import com.baidu.mapframework.api.AppUtilsApi;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.webview.MapWebView;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import org.json.JSONObject;

/**
 * "getRuntimeInfo" answers the facts of the moment: the page's url, network, sign-in and, when
 * known, the location (map x and y).
 */
public class GetRuntimeInfoHandler implements IWebSDKMessageHandler {

    private final MapWebView webView;

    public GetRuntimeInfoHandler(MapWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        AppUtilsApi api = AppUtilsApi.getInstance();
        JSONObject location = null;
        // location stays null without a valid fix, and JSONObject.put with a null value stores
        // nothing, so the answer then has no "location" key at all.
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
            // Results.of is used only as a builder here; its "status" is removed so the nested
            // object carries just x and y. The casts truncate toward zero, so 12958000.7 becomes
            // 12958000.
            location = Results.of(Results.OK, "x", (int) loc.longitude, "y", (int) loc.latitude);
            location.remove("status");
        }
        callback.onResponse(Results.of(Results.OK, "url", webView.getUrl(), "netType", api.getNetType(),
                "networkAvailable", api.isNetworkAvailable(), "isLogin", AccountManager.getInstance().isLogin(),
                "location", location));
    }
}
