/*
 * Builds and sends an area POI search. Every constructor ends in the eight-argument one, filling
 * any missing values from MapInfoProvider's current map: center city, zoom level cast to int, and
 * map bound. Page defaults to 0 and mapLoc to null. The main constructor stores the fields, adds
 * indoor parameters when needed and calls createSearchParams, which builds an AreaSearchParams
 * into the inherited searchParams. executeSearch later wraps that object in a SearchRequest and
 * returns sendRequest's result.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;

import java.util.HashMap;
import java.util.Map;

public class AreaSearchWrapper extends SearchWrapper {
    private String mKeyword;
    private MapBound mSearchAreaBound;
    private Point mMapLoc;
    private MapBound mMapBound;
    private int mMapLevel;
    private int mCityId = -1;
    private int mPageNum;
    private Map<String, Object> mExtParam;

    /**
     * 周边搜索
     * @param key
     * @param searchAreaBound
     * @param arg
     */
    public AreaSearchWrapper(String key, MapBound searchAreaBound, Map<String, Object> arg) {
        // Takes the city, zoom level and map bound from the current map, with page 0 and no
        // mapLoc.
        this(key, MapInfoProvider.getMapInfo().getMapCenterCity(), 0,
                (int) MapInfoProvider.getMapInfo().getMapLevel(),
                searchAreaBound, MapInfoProvider.getMapInfo().getMapBound(), null, arg);
    }

    /**
     * 周边搜索，指定mapLoc
     * @param key
     * @param searchAreaBound
     * @param mapLoc
     * @param arg
     */
    public AreaSearchWrapper(String key, MapBound searchAreaBound, Point mapLoc, Map<String, Object> arg) {
        // Same as the previous constructor but passes the caller's mapLoc through.
        this(key, MapInfoProvider.getMapInfo().getMapCenterCity(), 0,
                (int) MapInfoProvider.getMapInfo().getMapLevel(),
                searchAreaBound, MapInfoProvider.getMapInfo().getMapBound(), mapLoc, arg);
    }

    /**
     * The caller supplies the city; zoom level and map bound still come from the current map.
     */
    public AreaSearchWrapper(String key, int cityId, MapBound searchAreaBound,
            Point mapLoc, Map<String, Object> arg) {
        this(key, cityId, 0,
                (int) MapInfoProvider.getMapInfo().getMapLevel(),
                searchAreaBound, MapInfoProvider.getMapInfo().getMapBound(), mapLoc, arg);

    }

    /**
     * The caller supplies both the city and the map bound; only the zoom level is read from the
     * map, and mapLoc is null.
     */
    public AreaSearchWrapper(String key, int cityId, MapBound searchAreaBound,
            MapBound mapBound, Map<String, Object> arg) {
        this(key, cityId, 0,
                (int) MapInfoProvider.getMapInfo().getMapLevel(),
                searchAreaBound, mapBound, null, arg);
    }

    public AreaSearchWrapper(String key, int cityId, int pageNum, int mapLevel,
            MapBound searchAreaBound, MapBound mapBound, Map<String, Object> arg) {
        this(key, cityId, pageNum, mapLevel, searchAreaBound, mapBound, null, arg);
    }

    public AreaSearchWrapper(String key, int cityId, int pageNum, int mapLevel,
                             MapBound searchAreaBound, MapBound mapBound,Point mapLoc, Map<String, Object> arg) {
        this.mKeyword = key;
        this.mCityId = cityId;
        this.mPageNum = pageNum;
        this.mSearchAreaBound = searchAreaBound;
        this.mMapBound = mapBound;
        this.mMapLevel = mapLevel;
        this.mMapLoc = mapLoc;
        this.mExtParam = arg;
        // A null arg stays null. A map that already has "indoor_para" is kept as given; any other
        // map is replaced by the result of addIndoorParams(arg, true).
        if (arg != null && !arg.containsKey("indoor_para")) {
            this.mExtParam = IndoorFloorUitls.addIndoorParams(arg, true);
        }
        // This runs last so that every field is set before the params are built.
        createSearchParams();
    }

    @Override
    int executeSearch() {
        SearchRequest req = new SearchRequest(searchParams);
        return sendRequest(req);
    }

    @Override
    public void createSearchParams() {
        // The extras below are read from the map that addSeId returns, not the caller's original
        // map.
        mExtParam = addSeId(mExtParam);
        AreaSearchParams params = new AreaSearchParams(mKeyword, mSearchAreaBound,
                mMapBound, mMapLevel, mMapLoc, mPageNum);
        // The city id is sent as a decimal string; for example, 131 becomes "131".
        params.setCity(String.valueOf(mCityId));
        // Extras are attached only for a non-empty map; otherwise the params carry no extra map at
        // all.
        if (mExtParam != null && !mExtParam.isEmpty()) {
            Map<String, String> extParams = new HashMap<String, String>();
            String key = null;
            if (mExtParam.entrySet() != null) {
                for (Map.Entry<String, Object> entry : mExtParam.entrySet()) {
                    if (entry != null) {
                        key = entry.getKey();
                    }
                    // Entries with a null key or a null value are skipped, and the rest are
                    // converted with toString. For example, {"a":1, "b":null} gives {"a":"1"}.
                    if (key != null && entry != null && entry.getValue() != null) {
                        extParams.put(key, entry.getValue().toString());
                    }

                }
            }
            params.setExtraParams(extParams);
        }
        searchParams = params;

    }

}
