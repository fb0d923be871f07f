/*
 * Builds the area strings that a POI search sends from the current map status.
 */
package com.baidu.mapframework.common.search;

import com.baidu.platform.comapi.map.MapStatus;

/** Helpers of the search requests. */
public class SearchUtil {

    /**
     * The area of a general (background) POI search: the corners of the map shown, as
     * {"left,bottom", "right,top"} in whole map units.
     */
    public static String[] getPoiBkgUrl(MapStatus status) {
        // The casts truncate toward zero, so a left edge of 12.7 is sent as "12".
        return new String[]{(int) status.geoRound.left + "," + (int) status.geoRound.bottom,
                (int) status.geoRound.right + "," + (int) status.geoRound.top};
    }
}
