/*
 * Plain city data; ResultHelper.parseStringToCityInfoResult fills every field except poiNum, which
 * it leaves as it was.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * A city: id, name, centre point, the map level that shows it, and how many places a search
 * found there (0 when not from a search).
 */
public class CityInfo {
    public int cityId;
    public String cityName;
    public Point cityGeo;
    public int level;
    public int poiNum;
}
