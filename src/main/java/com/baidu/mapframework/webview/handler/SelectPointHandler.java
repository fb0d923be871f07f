/*
 * Answers the current map centre from the map status: integer map x and y, the zoom level and the
 * id of the city at the centre.
 */
package com.baidu.mapframework.webview.handler;

import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * "selectPoint" answers the point the map is centred on: map "x" and "y", "level" and "cityId".
 */
public class SelectPointHandler implements IWebSDKMessageHandler {

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        MapInfo mapInfo = MapInfoProvider.getMapInfo();
        MapStatus status = mapInfo.getMapStatus();
        // The centre coordinates are truncated to int; level is passed on unchanged.
        callback.onResponse(Results.of(Results.OK, "x", (int) status.centerPtX, "y", (int) status.centerPtY,
                "level", status.level, "cityId", mapInfo.getMapCenterCity()));
    }
}
