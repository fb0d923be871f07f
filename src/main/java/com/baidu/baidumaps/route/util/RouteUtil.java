package com.baidu.baidumaps.route.util;

import com.baidu.mapframework.common.config.GlobalConfig;

/**
 * Helpers of the route pages.
 */
public class RouteUtil {

    /** Wraps the text in colour markup: {@code <font color="#3385ff">text</font>}. */
    public static String formatTextToHtml(String color, String text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    /** The id of the city the user was last located in. */
    public static int getCurrentLocalCityId() {
        return GlobalConfig.getInstance().getLastLocationCityCode();
    }
}
