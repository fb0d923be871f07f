/*
 * Single process-wide model that sends car and bus route searches through SearchControl and tracks
 * one in-flight id for each kind. Every request goes through send, which wraps the caller's
 * SearchResponse. On completion it clears the matching id, stores car plans or an address list
 * from SearchResolver, hands the JSON text to the caller, then notifies observers. On error it
 * clears the id and notifies observers with the error code. Observers added through registerMsg
 * stay until unregisterMsg.
 */
package com.baidu.baidumaps.route.model;

import com.baidu.baidumaps.route.bus.bean.BusResultModel;
import com.baidu.baidumaps.route.search.RouteSearchResponse;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.provider.search.controller.RoutePlanByBusSearchWrapper;
import com.baidu.mapframework.provider.search.controller.RoutePlanByCarSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.model.ResultKey;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Starts car and bus route searches and keeps their answers: the car plans, the address list of
 * an ambiguous start or end. Each answer is first handed to the caller's SearchResponse as text
 * (onSearchResult with its result-cache key), then to the observers as a RouteSearchResponse.
 */
public class RouteSearchModel extends Observable {
    private static final RouteSearchModel INSTANCE = new RouteSearchModel();
    /**
     * The car plans of the last completed car answer; replaced only by a newer car answer.
     */
    public Cars mCars;
    /**
     * The last address list answer, kept until the next one arrives.
     */
    public AddrListResult mAddressListResult;
    private int mCarFocus;
    private RouteSearchParam mRouteSearchParam;
    /**
     * Id of the car request in flight; reset to 0 once it completes, fails or is cancelled.
     */
    private int mLocalSearchId;
    private int mBusSearchId;

    public static RouteSearchModel getInstance() {
        return INSTANCE;
    }

    public void registerMsg(Observer observer) {
        addObserver(observer);
    }

    public void unregisterMsg(Observer observer) {
        deleteObserver(observer);
    }

    /** The car request in flight, 0 when none. */
    public int getLocalSearchId() {
        return mLocalSearchId;
    }

    /** The bus request in flight, 0 when none. */
    public int getBusSearchId() {
        return mBusSearchId;
    }

    /**
     * Cancels through SearchControl and clears the car id when it is that request, so
     * getLocalSearchId then reports none.
     */
    public void cancel(int requestId) {
        SearchControl.cancelRequest(requestId);
        if (requestId == mLocalSearchId) {
            mLocalSearchId = 0;
        }
    }

    public void setmCarFocus(int focus) {
        mCarFocus = focus;
    }

    public void setRouteSearchParam(RouteSearchParam param) {
        mRouteSearchParam = param;
    }

    /**
     * strategy is the car strategy code of RoutePlanByCarSearchWrapper; entryType where the search
     * comes from, sent with the request. Returns the request id, -1 without network, 0 when the
     * param lacks its start or end.
     */
    public int searchCarRoute(RouteSearchParam param, int strategy, SearchResponse response, int entryType) {
        // The network is checked first, so a missing param with no network still returns -1.
        if (!NetworkUtil.isNetworkAvailable(JNIInitializer.getCachedContext())) {
            return -1;
        }
        if (param == null || param.mStartNode == null || param.mEndNode == null) {
            return 0;
        }
        // Copies the suggestion log, so adding entry leaves param.sugLog unchanged.
        HashMap<String, Object> ext = new HashMap<String, Object>(param.sugLog);
        ext.put("entry", entryType);
        // The new id replaces any earlier car id without cancelling that request; start and end
        // city ids go through city().
        mLocalSearchId = send(new RoutePlanByCarSearchWrapper(param.mStartNode, param.mThroughNodes, param.mEndNode,
                param.mCurrentCityName, city(param.mStartCityId), city(param.mEndCityId), param.mMapBound,
                param.mMapLevel, strategy, 0, ext), response);
        return mLocalSearchId;
    }

    /** Returns the request id, -1 without network, 0 when the param lacks its start or end. */
    public int searchBusRoute(RouteSearchParam param, SearchResponse response) {
        if (!NetworkUtil.isNetworkAvailable(JNIInitializer.getCachedContext())) {
            return -1;
        }
        if (param == null || param.mStartNode == null || param.mEndNode == null) {
            return 0;
        }
        // The param is shared with BusResultModel before the request is sent, so the bus result
        // pages can read the search that produced the answer.
        BusResultModel.getInstance().setRouteSearchParam(param);
        mBusSearchId = send(new RoutePlanByBusSearchWrapper(param), response);
        return mBusSearchId;
    }

    private static String city(int cityId) {
        // Only positive ids are sent: 131 gives "131", while 0 or a negative id becomes null.
        return cityId > 0 ? String.valueOf(cityId) : null;
    }

    private int send(SearchWrapper wrapper, final SearchResponse response) {
        // Returns SearchControl's request id, which the callers keep as the in-flight id.
        return SearchControl.searchRequest(wrapper, new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                // The id is cleared before anything is published, so an observer reading
                // getLocalSearchId or getBusSearchId sees the request as finished.
                done(result.getRequestId());
                int key = SearchControl.typeToResultKey(result.getResultType());
                SearchResolver resolver = SearchResolver.getInstance();
                // Only car-route and address-list answers are kept in fields; answers with other
                // result keys are still passed on as JSON and published.
                if (key == ResultKey.MCarRoute) {
                    mCars = (Cars) resolver.queryMessageLiteResult(key);
                } else if (key == ResultKey.AddrList) {
                    mAddressListResult = (AddrListResult) resolver.querySearchResult(key, SearchResolver.RESULT_TYPE_OBJ);
                }
                if (response != null) {
                    // The caller gets the JSON text before observers are notified; a null response
                    // skips only this step.
                    response.onSearchResult((String) resolver.querySearchResult(key, SearchResolver.RESULT_TYPE_JSON));
                }
                // Success always carries error code 0, and the result key tells observers which
                // answer arrived.
                publish(new RouteSearchResponse(key, true, 0));
            }

            @Override
            public void onSearchError(SearchError error) {
                done(error.getRequestId());
                // Errors reach only the observers; the caller's SearchResponse is not told.
                publish(new RouteSearchResponse(SearchControl.typeToResultKey(error.getResultType()), false, error.getErrorCode()));
            }
        });
    }

    private void done(int requestId) {
        // Checked against both kinds separately; an id that matches neither, such as a request
        // replaced by a newer one, changes nothing.
        if (requestId == mLocalSearchId) {
            mLocalSearchId = 0;
        }
        if (requestId == mBusSearchId) {
            mBusSearchId = 0;
        }
    }

    private void publish(RouteSearchResponse response) {
        // java.util.Observable notifies no one unless setChanged is called first.
        setChanged();
        notifyObservers(response);
    }
}
