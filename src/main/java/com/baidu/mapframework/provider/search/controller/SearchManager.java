/*
 * Keeps one shared SearchManager that starts search requests and holds the search-callback
 * listener. Callers build the SearchWrapper subclass for the search they want and pass it to the
 * matching method here. That method calls the wrapper's package-private executeSearch and returns
 * its request ID, while the wrapper builds the parameters and sends the request itself. Listener
 * registration goes to the ProxySearcher fetched once when the instance is created. A POI list
 * page size is also held here, starting at 10.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.searchproxy.ProxySearchListener;
import com.baidu.mapframework.searchproxy.ProxySearcher;
import com.baidu.mapframework.searchproxy.ProxySearcherCreator;

/**
 * 搜索入口单例，负责执行各种类型的搜索请求，并管理搜索回调监听器。
 */
public final class SearchManager {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static SearchManager mInstance = null;

    /**
     * Holds the listener from the latest regSearchListener call so unRegSearchListener knows which
     * one to remove. A new registration overwrites this reference, so only the newest listener can
     * be removed through unRegSearchListener.
     */
    private ProxySearchListener searchListener;

    /** 搜索请求代理 */
    private ProxySearcher searcher;

    /**
     * Private so that instances come only from getInstance; the searcher fetched here serves every
     * listener add and remove call.
     */
    private SearchManager() {
        searcher = ProxySearcherCreator.getSearcher();
    }

    /**
     * Returns the same instance on each call after the first call, which creates it.
     */
    public static SearchManager getInstance() {
        if (mInstance == null) {
            mInstance = new SearchManager();
        }
        return mInstance;
    }

    /**
     * 注册搜索相关回调处理监听器
     * @param listener
     */
    public void regSearchListener(ProxySearchListener listener) {
        // Stored before it is added so that the same reference can later be handed to
        // removeSearchListener.
        searchListener = listener;
        searcher.addSearchListener(listener);
    }

    public void unRegSearchListener() {
        // Removes the listener from the latest regSearchListener call; before any registration the
        // field is still null, and null is what gets passed.
        searcher.removeSearchListener(searchListener);
    }

    /**
     * 通用搜索接口，执行 OneSearchWrapper 对应的搜索。
     * @param oneSearchWrapper
     * @return 请求对应的 ID
     */
    public int oneSearch(OneSearchWrapper oneSearchWrapper) {
        // executeSearch is package-private in SearchWrapper, so these one-line methods are how
        // code outside this package starts a wrapper's search. Each returns whatever ID the
        // wrapper reports, which for wrappers that use sendRequest is the SearchRequest's request
        // ID.
        return oneSearchWrapper.executeSearch();
    }

    /**
     * 强制通用搜索接口，执行 ForceSearchWrapper 对应的搜索。
     * @param forceSearchWrapper
     * @return 请求对应的 ID
     */
    public int forceSearch(ForceSearchWrapper forceSearchWrapper) {
        return forceSearchWrapper.executeSearch();
    }

    /**
     * 区域搜索接口，执行 AreaSearchWrapper 对应的搜索。
     * @param areaSearchWrapper
     * @return 请求对应的 ID
     */
    public int areaSearch(AreaSearchWrapper areaSearchWrapper) {
         return areaSearchWrapper.executeSearch();
    }

    /**
     * 泛搜索接口，执行 GeneralPOISearchWrapper 对应的搜索。
     * @param generalPOISearchWrapper
     * @return 请求对应的 ID
     */
    public int generalPOISearch(GeneralPOISearchWrapper generalPOISearchWrapper) {
        return generalPOISearchWrapper.executeSearch();
    }

    /**
     * 公交路线规划接口，执行 RoutePlanByBusSearchWrapper 对应的搜索。
     * @param routePlanByBusSearchWrapper
     * @return 请求对应的 ID
     */
    public int routePlanByBus(RoutePlanByBusSearchWrapper routePlanByBusSearchWrapper) {
        return routePlanByBusSearchWrapper.executeSearch();
    }

    /**
     * 驾车路线规划接口，执行 RoutePlanByCarSearchWrapper 对应的搜索。
     * @param routePlanByCarSearchWrapper
     * @return 请求对应的 ID
     */
    public int routePlanByCar(RoutePlanByCarSearchWrapper routePlanByCarSearchWrapper) {
        return routePlanByCarSearchWrapper.executeSearch();
    }

    /**
     * 步行路线规划接口，执行 RoutePlanByFootSearchWrapper 对应的搜索。
     * @param routePlanByFootSearchWrapper
     * @return 请求对应的 ID
     */
    public int routePlanByFoot(RoutePlanByFootSearchWrapper  routePlanByFootSearchWrapper) {
        return routePlanByFootSearchWrapper.executeSearch();
    }

    /**
     * 骑行路线规划接口，执行 RoutePlanByBikeSearchWrapper 对应的搜索。
     * @param routePlanByBikeSearchWrapper
     * @return 请求对应的 ID
     */
    public int routePlanByBike(RoutePlanByBikeSearchWrapper routePlanByBikeSearchWrapper) {
        return routePlanByBikeSearchWrapper.executeSearch();
    }

    /**
     * 沿途周边检索接口，执行 WNearSearchWrapper 对应的搜索。
     * @param wNearSearchWrapper
     */
    public int wNearSearch(WNearSearchWrapper wNearSearchWrapper) {
        return wNearSearchWrapper.executeSearch();
    }

    /**
     * 周边检索接口，执行 BNearSearchWrapper 对应的搜索。
     * @param bNearSearchWrapper
     */
    public int bNearSearch(BNearSearchWrapper bNearSearchWrapper) {
        return bNearSearchWrapper.executeSearch();
    }

    /**
     * POI 详情检索
     * @param poiDetailSearchWrapper
     */
    public int poiDetailSearch(PoiDetailSearchWrapper poiDetailSearchWrapper) {
        return poiDetailSearchWrapper.executeSearch();
    }

    /**
     * 公交路线详情检索接口，执行 BusLineDetailSearchWrapper 对应的搜索。
     */
    public int busLineDetailSearch(BusLineDetailSearchWrapper busLineDetailSearchWrapper) {
        return busLineDetailSearchWrapper.executeSearch();
    }

    /**
     * 公交路线列表检索接口，执行 BusLineListSearchWrapper 对应的搜索。
     */
    public int busLineListSearch(BusLineListSearchWrapper busLineListSearchWrapper) {
        return busLineListSearchWrapper.executeSearch();
    }

    /**
     * Suggestion 查询，执行 SuggestionSearchWrapper 对应的搜索。
     */
    public int suggestionSearch(SuggestionSearchWrapper suggestionSearchWrapper) {
        return suggestionSearchWrapper.executeSearch();
    }

    /**
     * 实时公交的 Suggestion，执行 RtBusSuggestionSearchWrapper 对应的搜索。
     * @param rtBusSuggestionSearchWrapper
     */
    public int rtBusSuggestionSearch(RtBusSuggestionSearchWrapper rtBusSuggestionSearchWrapper) {
        return rtBusSuggestionSearchWrapper.executeSearch();
    }

    /**
     * 反地理编码搜索接口，执行 ReverseGeocodeSearchWrapper 对应的搜索。
     */
    public int reverseGeocodeSearch(ReverseGeocodeSearchWrapper reverseGeocodeSearchWrapper) {
        return reverseGeocodeSearchWrapper.executeSearch();
    }

    /**
     * The share-URL, short and long URL, current city, route traffic and real-time bus searches
     * follow the same pattern, with no work done here beyond calling the wrapper.
     */
    public int mapShareUrlSearch(MapShareUrlSearchWrapper mapShareUrlSearchWrapper) {
        return mapShareUrlSearchWrapper.executeSearch();
    }

    public int poiRGCShareUrlSearch(PoiRGCShareUrlSearchWrapper poiRGCShareUrlSearchWrapper) {
        return poiRGCShareUrlSearchWrapper.executeSearch();
    }

    public int poiDetailShareUrlSearch(PoiDetailShareUrlSearchWrapper poiDetailShareUrlSearchWrapper) {
        return poiDetailShareUrlSearchWrapper.executeSearch();
    }

    public int busRouteShareUrlSearch(BusRouteShareUrlSearchWrapper busRouteShareUrlSearchWrapper) {
        return busRouteShareUrlSearchWrapper.executeSearch();
    }

    public int carRouteShareUrlSearch(CarRouteShareUrlSearchWrapper carRouteShareUrlSearchWrapper) {
        return carRouteShareUrlSearchWrapper.executeSearch();
    }

    public int long2ShortUrlSearch(Long2ShortUrlSearchWrapper long2ShortUrlSearchWrapper) {
        return long2ShortUrlSearchWrapper.executeSearch();
    }

    public int longUrlSearch(LongUrlSearchWrapper longUrlSearchWrapper) {
        return longUrlSearchWrapper.executeSearch();
    }

    public int poiRGCByShortUrlSearch(PoiRGCByShortUrlSearchWrapper poiRGCByShortUrlSearchWrapper) {
        return poiRGCByShortUrlSearchWrapper.executeSearch();
    }

    public int currentCitySearch(CurrentCitySearchWrapper currentCitySearchWrapper) {
        return currentCitySearchWrapper.executeSearch();
    }

    public int routeTrafficSearch(RouteTrafficSearchWrapper routeTrafficSearchWrapper) {
        return routeTrafficSearchWrapper.executeSearch();
    }

    public int realTimeBusSearch(RealTimeBusSearchWrapper realTimeBusSearchWrapper) {
        return realTimeBusSearchWrapper.executeSearch();
    }

    /**
     * Cancellation also runs through executeSearch, so the cancel wrapper decides which request it
     * targets and which ID comes back.
     */
    public int cancelSearchRequest(CancelSearchWrapper cancelSearchWrapper) {
        return cancelSearchWrapper.executeSearch();
    }

    /**
     * Page size for POI lists, 10 until changed. The setter does no checking, so zero or negative
     * values are stored as given.
     */
    private int pageCapacity = 10;

    public int getPoiListPageCapacity() {
        return pageCapacity;
    }

    public void setPoiListPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

}
