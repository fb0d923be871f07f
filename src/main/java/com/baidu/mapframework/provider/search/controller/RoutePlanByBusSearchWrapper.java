/*
 * Builds a public-transit route-plan request, including cross-city options (transport mode,
 * strategy, train-number strategy, date and start time). Its input is a RouteSearchParam, a
 * BusRouteSearchParam or explicit arguments. Every constructor stores its inputs and then calls
 * createSearchParams. That method fills missing node city ids, converts the endpoints through
 * RouteSearchUtils, reads the bike-mix flag from saved settings and maps the integer cross-city
 * codes to enums. executeSearch sends the stored searchParams. Because the params are built in the
 * constructor, a later setTarget takes effect only if createSearchParams runs again.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.busutil.BusSaveUtil;
import com.baidu.baidumaps.route.busscene.BusRouteSearchParam;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByCityCrossBusStrategy;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByCityCrossBusType;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.Map;

public class RoutePlanByBusSearchWrapper extends SearchWrapper {

    private String mCityName;
    private MapBound mMapBound;
    private int mMapLevel;
    private RoutePlanByBusStrategy mStrategy;
    private String mDate;
    private String mStartTimes;
    private int mCrossCityStrategy;
    private int mCrossCityTrainNumStrategy;
    private int mCityCrossBusType;
    private String mStartCityID;
    private String mEndCityID;
    private PlanNodeInfo mStartInfo;
    private PlanNodeInfo mEndInfo;
    private Map<String,Object> mExtParam;

    /**
     * createSearchParams acts only on the value "bubble"; null and every other value are ignored.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Stays null unless set by the constructor that takes a target or by setTarget.
     */
    private String target;

    /**
     * The city ids go through String.valueOf, so the stored strings are never null.
     * createSearchParams copies one into the start or end node only when that node's own cityID is
     * empty or "0". The extra parameters come from sugLog.
     */
    public RoutePlanByBusSearchWrapper(RouteSearchParam routeSearchParam){
        mStartInfo = routeSearchParam.mStartNode;
        mEndInfo = routeSearchParam.mEndNode;
        mStartCityID = String.valueOf(routeSearchParam.mStartCityId);
        mEndCityID = String.valueOf(routeSearchParam.mEndCityId);
        mCityName = routeSearchParam.mCurrentCityName;
        mMapBound = routeSearchParam.mMapBound;
        mMapLevel = routeSearchParam.mMapLevel;
        mStrategy = routeSearchParam.mBusStrategy;
        mCrossCityStrategy = routeSearchParam.mCrossCityBusStrategy;
        mCrossCityTrainNumStrategy = routeSearchParam.mCrossCityTrainNumStrategy;
        mCityCrossBusType = routeSearchParam.mCrossCityBusType;
        mDate = routeSearchParam.mCrossCityBusDate;
        mStartTimes = routeSearchParam.mCrossCityBusStartTime;
        mExtParam = routeSearchParam.sugLog;
        createSearchParams();
    }

    /**
     * Takes the fallback city ids from the start and end nodes' own cityId, so both nodes must be
     * non-null.
     */
    public RoutePlanByBusSearchWrapper(BusRouteSearchParam busRouteSearchParam) {
        mStartInfo = busRouteSearchParam.mStartNode;
        mEndInfo = busRouteSearchParam.mEndNode;
        mStartCityID = String.valueOf(busRouteSearchParam.mStartNode.cityId);
        mEndCityID = String.valueOf(busRouteSearchParam.mEndNode.cityId);
        mCityName = busRouteSearchParam.mCurrentCityName;
        mMapBound = busRouteSearchParam.mMapBound;
        mMapLevel = busRouteSearchParam.mMapLevel;
        mStrategy = busRouteSearchParam.mBusStrategy;
        mCrossCityStrategy = busRouteSearchParam.mCrossCityBusStrategy;
        mCrossCityTrainNumStrategy = busRouteSearchParam.mCrossCityTrainNumStrategy;
        mCityCrossBusType = busRouteSearchParam.mCrossCityBusType;
        mDate = busRouteSearchParam.mCrossCityBusDate;
        mStartTimes = busRouteSearchParam.mCrossCityBusStartTime;
        mExtParam = busRouteSearchParam.sugLog;
        createSearchParams();
    }

    /**
     * Delegates with the map center city, bound and zoom read from MapInfoProvider at
     * construction, with the zoom cast to int. Start and end city ids stay null, so no city id
     * fallback happens, and the train-number strategy stays 0.
     */
    public RoutePlanByBusSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, RoutePlanByBusStrategy strategy, int crossCityStrategy, int cityCrossBusType, String searchDate, Map<String,Object> extParam){
        this(startInfo,endInfo,String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()),
                MapInfoProvider.getMapInfo().getMapBound(),(int) MapInfoProvider.getMapInfo().getMapLevel(),
                strategy,crossCityStrategy,cityCrossBusType,searchDate,extParam);
    }

    /**
     * Leaves the start and end city ids null, the train-number strategy at 0 and the target unset.
     */
    public RoutePlanByBusSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, String cityName, MapBound mapBound, int mapLevel, RoutePlanByBusStrategy strategy, int crossCityStrategy, int cityCrossBusType, String searchDate, Map<String,Object> extParam){
        mStartInfo = startInfo;
        mEndInfo = endInfo;
        this.mCityName = cityName;
        this.mMapBound = mapBound;
        this.mMapLevel = mapLevel;
        this.mStrategy = strategy;
        this.mCrossCityStrategy = crossCityStrategy;
        this.mCityCrossBusType = cityCrossBusType;
        this.mDate = searchDate;
        this.mExtParam =extParam;
        createSearchParams();
    }

    public RoutePlanByBusSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, String cityName, String startCityID, String endCityID, MapBound mapBound, int mapLevel, RoutePlanByBusStrategy strategy, int crossCityStrategy, int crossCityTrainNumStrategy, int cityCrossBusType, String searchDate, Map<String,Object> extParam){
        mStartInfo = startInfo;
        mEndInfo = endInfo;
        this.mStartCityID = startCityID;
        this.mEndCityID = endCityID;
        this.mCityName = cityName;
        this.mMapBound = mapBound;
        this.mMapLevel = mapLevel;
        this.mStrategy = strategy;
        this.mCrossCityStrategy = crossCityStrategy;
        this.mCrossCityTrainNumStrategy = crossCityTrainNumStrategy;
        this.mCityCrossBusType = cityCrossBusType;
        this.mDate = searchDate;
        this.mExtParam =extParam;
        createSearchParams();
    }
    /**
     * The only constructor that sets target before createSearchParams runs, so a "bubble" target
     * reaches the built params.
     */
    public RoutePlanByBusSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, String cityName, String startCityID, String endCityID, MapBound mapBound, int mapLevel, RoutePlanByBusStrategy strategy, int crossCityStrategy, int crossCityTrainNumStrategy, int cityCrossBusType, String searchDate,String target, Map<String,Object> extParam){
        mStartInfo = startInfo;
        mEndInfo = endInfo;
        this.mStartCityID = startCityID;
        this.mEndCityID = endCityID;
        this.mCityName = cityName;
        this.mMapBound = mapBound;
        this.mMapLevel = mapLevel;
        this.mStrategy = strategy;
        this.target = target;
        this.mCrossCityStrategy = crossCityStrategy;
        this.mCrossCityTrainNumStrategy = crossCityTrainNumStrategy;
        this.mCityCrossBusType = cityCrossBusType;
        this.mDate = searchDate;
        this.mExtParam =extParam;
        createSearchParams();
    }

    /**
     * Same as the constructor with a train-number strategy argument, except that strategy stays 0.
     */
    public RoutePlanByBusSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, String cityName, String startCityID, String endCityID, MapBound mapBound, int mapLevel, RoutePlanByBusStrategy strategy, int crossCityStrategy, int cityCrossBusType, String searchDate, Map<String,Object> extParam){
        mStartInfo = startInfo;
        mEndInfo = endInfo;
        this.mStartCityID = startCityID;
        this.mEndCityID = endCityID;
        this.mCityName = cityName;
        this.mMapBound = mapBound;
        this.mMapLevel = mapLevel;
        this.mStrategy = strategy;
        this.mCrossCityStrategy = crossCityStrategy;
        this.mCityCrossBusType = cityCrossBusType;
        this.mDate = searchDate;
        this.mExtParam =extParam;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        // Sends the params built at construction, or at the last createSearchParams call. The
        // result is sendRequest's return value.
        SearchRequest searchRequest=new SearchRequest(searchParams);
        return sendRequest(searchRequest);
    }

    /**
     * 设置跨城交通方式
     */
    private void setCrossCityBusType(RoutePlanByBusSearchParams busParams) {
        // Codes 0, 1 and 2 select train, plane and coach. Code 3 and any other value, such as -1,
        // select mixed.
        RoutePlanByCityCrossBusType crossCityBusType= RoutePlanByCityCrossBusType.MIXED;
        switch (mCityCrossBusType) {
            case 0:
                crossCityBusType = RoutePlanByCityCrossBusType.TRAIN;
                break;
            case 1:
                crossCityBusType = RoutePlanByCityCrossBusType.PLANE;
                break;
            case 2:
                crossCityBusType = RoutePlanByCityCrossBusType.COACH;
                break;
            case 3:
                crossCityBusType = RoutePlanByCityCrossBusType.MIXED;
                break;
            default:
                crossCityBusType = RoutePlanByCityCrossBusType.MIXED;
                break;
        }
        busParams.setRoutePlanByCityCrossBusType(crossCityBusType);
    }

    /**
     * 设置策略偏好
     */
    private void setBusStrategy(RoutePlanByBusSearchParams busParams) {
        // Codes 0 to 10 pick the matching strategy. Any other value has no case and keeps the
        // initial RECOMMEND, so 11 gives the same result as 10.
        RoutePlanByCityCrossBusStrategy crossCityStrategy=RoutePlanByCityCrossBusStrategy.RECOMMEND;
        switch (mCrossCityStrategy) {
            case 0:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.ROUTE_TIME_FIRST;
                break;
            case 1:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.START_TIME_FIRST;
                break;
            case 2:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.ARRIVE_TIME_FIRST;
                break;
            case 3:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.ROUTE_TIME_SHORT_TO_LONG;
                break;
            case 4:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.ROUTE_TIME_LONG_TO_SHORT;
                break;
            case 5:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.START_TIME_EARLY_TO_LATE;
                break;
            case 6:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.START_TIME_LATE_TO_EARLY;
                break;
            case 7:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.PRICE_LOW_TO_HIGH;
                break;
            case 8:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.PRICE_HIGH_TO_LOW;
                break;
            case 9:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.NEAREST_MY_LOCATION;
                break;
            case 10:
                crossCityStrategy = RoutePlanByCityCrossBusStrategy.RECOMMEND;
                break;
        }
        busParams.setRoutePlanByCityCrossBusStrategy(crossCityStrategy);
    }

    @Override
    public void createSearchParams() {
        // mStartInfo and mEndInfo must be non-null. A node with no city id, or "0", takes the
        // separately supplied id when that id is non-empty. This writes into the caller's
        // PlanNodeInfo object, so whoever holds it sees the change.
        if ((TextUtils.isEmpty(mStartInfo.cityID) || "0".equals(mStartInfo.cityID)) && !TextUtils.isEmpty(mStartCityID)) {
            mStartInfo.cityID = mStartCityID;
        }

        if ((TextUtils.isEmpty(mEndInfo.cityID) || "0".equals(mEndInfo.cityID)) && !TextUtils.isEmpty(mEndCityID)) {
            mEndInfo.cityID = mEndCityID;
        }
        RouteNodeInfo startInfo= RouteSearchUtils.createRouteNodeInfo(mStartInfo);
        RouteNodeInfo endInfo= RouteSearchUtils.createRouteNodeInfo(mEndInfo);
        if (mStartInfo != null) {
            // For keyword-type endpoints (type 2) that have extra text, the text goes into the
            // separate sug field and the keyword stays as it was.
            if (!TextUtils.isEmpty(mStartInfo.extra) && mStartInfo.type == 2) {
                startInfo.setKeyword(startInfo.getKeyword());
                startInfo.setSug(mStartInfo.extra);
            }
        }

        if (mEndInfo != null) {
            if (!TextUtils.isEmpty(mEndInfo.extra)
                    && mEndInfo.type == 2) {
                endInfo.setKeyword(endInfo.getKeyword());
                endInfo.setSug(mEndInfo.extra);
            }
        }

        // The bike-mix flag is read from BusSaveUtil whenever params are built, so it reflects the
        // setting at that moment, not at send time.
        RoutePlanByBusSearchParams busParams=new RoutePlanByBusSearchParams(startInfo,endInfo);
        //掺杂地铁/公交的骑行方案
        busParams.setMixRide(BusSaveUtil.getInstance()
                .getSearchBikeFirst());
        // A "bubble" target also sets rn to 1; a null target or any other value leaves both unset.
        if (target != null && target.equals("bubble")) {
            busParams.setTarget(target);
            busParams.setRn(1);
        }

        // Unlike the city id fallback above, these values are passed as they are, including nulls.
        busParams.setCurrentCityId(mCityName);//地图中心点所在城市id
        busParams.setMapBound(mMapBound);
        busParams.setZoomLevel(mMapLevel);
        busParams.setExtParams(mExtParam);
        // 公交查询策略
        busParams.setRoutePlanByBusStrategy(mStrategy);
        // 跨城火车车次策略
        busParams.setFy(mCrossCityTrainNumStrategy);
        // 跨城公交出发时间日期
        busParams.setDate(mDate);
        // 跨城公交出发时间的时分
        busParams.setStartTimes(mStartTimes);
        // These turn the stored integer codes into enums just before the params are published.
        setBusStrategy(busParams);
        setCrossCityBusType(busParams);
        // The object is published to searchParams only after every setter has run, and
        // executeSearch sends it from there.
        searchParams=busParams;
    }


}
