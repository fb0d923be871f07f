/*
 * Ties a one-time SearchResponse to each request id: searchRequest registers one shared listener
 * on the shared searcher, records the response under the new id, then sends and saves the request.
 * The listener later looks the id up, removes it and calls the response. cancelRequest removes the
 * id first, so a late answer finds nothing. typeToResultKey is a separate lookup table.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.model.ResultKey;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchproxy.ProxySearchListener;
import com.baidu.mapframework.searchproxy.ProxySearcherCreator;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a wrapper's params through the shared searcher, which stores the answer in SearchModel,
 * and then calls the request's SearchResponse once.
 */
public class SearchControl {
    /**
     * Static and shared by all callers; an id is present only from searchRequest until its first
     * answer or its cancel.
     */
    private static final Map<Integer, SearchResponse> sResponses = new HashMap<Integer, SearchResponse>();
    private static final ProxySearchListener sListener = new ProxySearchListener() {
        @Override
        public void onGetResult(AbstractSearchResult result) {
            // remove rather than get makes each response fire at most once; answers for ids sent
            // elsewhere, or sent with no response, find null and are ignored.
            SearchResponse response = sResponses.remove(result.getRequestId());
            if (response == null) {
                return;
            }
            if (result instanceof SearchError) {
                response.onSearchError((SearchError) result);
            } else {
                // Anything but a SearchError is passed on only as its request id and result type,
                // not as the result itself.
                response.onSearchComplete(new SearchResponseResult(result.getRequestId(), result.getResultType()));
            }
        }
    };

    /**
     * @return the request id, or -1 when the wrapper has no params to send
     */
    public static int searchRequest(SearchWrapper wrapper, SearchResponse response) {
        if (wrapper == null || wrapper.searchParams == null) {
            return -1;
        }
        // Called on every request, but addSearchListener skips a listener already present, so it
        // is added once.
        ProxySearcherCreator.getSearcher().addSearchListener(sListener);
        SearchRequest request = new SearchRequest(wrapper.searchParams);
        if (response != null) {
            // Recorded before sendRequest, so an answer that arrives during the send still finds
            // its response.
            sResponses.put(request.getRequestId(), response);
        }
        ProxySearcherCreator.getSearcher().sendRequest(request);
        // The request's JSON form, built with the URL provider, is saved under its id after
        // sending.
        SearchResolver.getInstance().saveRequest(request.getRequestId(),
                wrapper.searchParams.formJsonData(UrlProviderFactory.getUrlProvider()));
        return request.getRequestId();
    }

    /** The request's answer is dropped and its response not called. */
    public static void cancelRequest(int requestId) {
        sResponses.remove(requestId);
        ProxySearcherCreator.getSearcher().cancelRequest(requestId);
    }

    /** The SearchModel slot (ResultKey) an answer of this result type is stored in; -1 for none. */
    public static int typeToResultKey(int type) {
        switch (type) {
            case 2: return ResultKey.CityInfo;
            case 4: return ResultKey.CENTER_CITY;
            case 6: return ResultKey.PoiDetail;
            case 7: return ResultKey.CityList;
            // Several result types share a slot; e.g. types 11, 12, 21 and 302 all give
            // ResultKey.PoiList.
            case 11: case 12: case 21: case 302: return ResultKey.PoiList;
            case 14: return ResultKey.BusRoute;
            case 15: return ResultKey.BusList;
            case 23: return ResultKey.AddrList;
            case 26: case 28: return ResultKey.SpecialQuery;
            case 31: return ResultKey.FootRoute;
            case 33: return ResultKey.PoiRGCDetail;
            case 48: return ResultKey.BusCrossCityRoute;
            case 49: case 943: return ResultKey.RTBus;
            case 51: return ResultKey.IndoorRoute;
            case 300: return ResultKey.ClientInvoke;
            case 303: return ResultKey.PoiListForSet;
            case 500: case 508: return ResultKey.ShareUrl;
            case 506: return ResultKey.Suggestion;
            case 510: return ResultKey.PoiBKG;
            case 801: return ResultKey.MCarRoute;
            case 808: return ResultKey.TrafficRoute;
            case 916: return ResultKey.RTBL;
            case 923: return ResultKey.Walk_Search;
            case 926: return ResultKey.BikeRoute;
            case 927: return ResultKey.BIKE_Search;
            case 928: return ResultKey.RunningRoute;
            case 932: return ResultKey.ReGeocoding;
            case 941: return ResultKey.BusDetail;
            // Any type not listed above falls to ResultKey.ErrorCommon.
            default: return ResultKey.ErrorCommon;
        }
    }
}
