package com.baidu.baiduwalknavi.ui;

import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.util.walknavi.WalkNaviYawEvent;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the walking navigation SDK: it keeps the route it navigates on (a list answer whose
 * first message is the walking route) and, when the user leaves the route, takes the route planned
 * anew and tells the app with a WalkNaviYawEvent.
 */
public class WNaviManager {
    private static AbstractSearchResult sRouteData;

    /** Navigation starts on this route answer. */
    public static void startNavi(AbstractSearchResult route) {
        sRouteData = route;
    }

    /** The user left the route; newRoute is the route planned from where they are. */
    public static void onYaw(AbstractSearchResult newRoute) {
        sRouteData = newRoute;
        EventBus.getDefault().post(new WalkNaviYawEvent(newRoute));
    }

    public static AbstractSearchResult getRouteDataBuffer() throws ProtobufResultException {
        if (sRouteData == null) {
            throw new ProtobufResultException("no walking route");
        }
        return sRouteData;
    }
}
