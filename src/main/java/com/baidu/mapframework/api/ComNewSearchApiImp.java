/*
 * Builds search requests for suggestions, reverse geocoding, POI, area, detail, share-URL, route
 * and custom URL searches, and sends them all through one ProxySearcher created per instance. Each
 * public method fills a parameter object, often with the current map center city, bound and level
 * from MapInfoProvider, and ends in doSearch. doSearch stores the request id with its callback in
 * mapIdToCallbadk. The single registered comSearchListener later takes that entry out and routes
 * the result one of three ways. The result goes raw to a NewSearchCallback, as an error message to
 * onError, or as a JSON string (possibly null) to onComplete.
 */
package com.baidu.mapframework.api;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.searchproxy.ProxySearchListener;
import com.baidu.mapframework.searchproxy.ProxySearcher;
import com.baidu.mapframework.searchproxy.ProxySearcherCreator;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.CommonSearchParam;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.commontool.Long2ShortUrlSearchParams;
import com.baidu.platform.comapi.newsearch.params.commontool.PoiDetailShareUrlSearchParams;
import com.baidu.platform.comapi.newsearch.params.commontool.StreetScapeShareUrlSearchParams;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.BDSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.ForceSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeType;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBikeSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByFootSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.GeneralPOISearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.util.MLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 检索接口的实现：
 * 各检索方法封装对应的参数类后统一通过doSearch方法发送请求，
 * 检索结果返回时根据请求id找到对应的回调并分发结果。
 *
 * @see ComNewSearchApi
 */
public class ComNewSearchApiImp implements ComNewSearchApi {

	/**
	 * Created in the constructor with CATCH_SIZE and given comSearchListener, so every request
	 * sent here reports back through that one listener.
	 */
	private ProxySearcher searcher;
	private String comId;
	/**
	 * Shared between doSearch, which adds an entry after sending, and the listener, which removes
	 * it on the first result for that id; a repeated id overwrites the earlier callback.
	 */
	private Map<Integer, ICallBack> mapIdToCallbadk;
	/**
	 * Passed as the size argument to ProxySearcherCreator.newSearcher.
	 */
	private static final int CATCH_SIZE = 10;

	
	private ProxySearchListener comSearchListener = new ProxySearchListener() {
		
		@Override
		public void onGetResult(AbstractSearchResult abstractSearchResult) {
			
			// The result's request id is the key doSearch stored, so it selects the callback
			// registered for that request.
			int requestId = abstractSearchResult.getRequestId();
			final ICallBack callback = mapIdToCallbadk.get(requestId);
			
			// A result whose id has no entry, for example one already delivered, is only logged
			// and dropped.
			if(callback == null){
				
				MLog.d("no search callback for request id: " + requestId);
				return;
			}
			
			// Removing the entry before dispatching means a second result with the same id finds
			// nothing and is ignored.
			mapIdToCallbadk.remove(requestId); //返回了之后删除
			
			/*
			 * 情况1：如果是通用检索的话，那么最后调用的是NewSearchCallback中的handleResult
			 * 此方法不调用onComplete也不调用OnError
			 * */
			if (callback instanceof NewSearchCallback) {
				// NewSearchCallback receives every result type unchanged, including SearchError,
				// so error handling for custom searches happens inside handleResult.
				NewSearchCallback newSearchCallBack = (NewSearchCallback) callback;
				newSearchCallBack.handleResult(abstractSearchResult);
			}else {
				//处理结果，只取string结果
				if(abstractSearchResult instanceof SearchError){
					// Only the numeric error code reaches the caller, e.g. code 5 produces the
					// message "search error: 5".
					callback.onError("search error: " + ((SearchError)abstractSearchResult).getErrorCode());
				}else {
					// Stays null for any result that is neither a JsonResult nor a ProtobufResult
					// of type 932, so onComplete may receive a null string along with the raw
					// result.
					String json=null;
					if(abstractSearchResult instanceof JsonResult){
						
						json = ((JsonResult)abstractSearchResult).getResult();
						
					}else if(abstractSearchResult instanceof ProtobufResult){
						
						// Only a protobuf result of type 932 is converted; other protobuf results
						// fall through with json still null.
						if(abstractSearchResult.getResultType() == 932 ){
							AsyncTask<ProtobufResult, Integer, String> task = new AsyncTask<ProtobufResult, Integer, String>() {

								@Override
								protected String doInBackground(
										ProtobufResult... arg0) {
									//将pb结果解析为AddrResult并转化为json
									AddrResult result = new AddrResult();
									String json = null;
									// When parsing into AddrResult fails, json stays null and
									// onComplete is still called with null.
									if (ResultHelper.parseStringToAddrResult(arg0[0].getResult(), result)) {
										json = result.toJson();
									}else {
										json = null;
									}
									return json;
								}
								
								// AsyncTask runs onPostExecute on the UI thread, so the callback
								// gets the parsed JSON there after background parsing finishes.
								@Override
								protected void onPostExecute(String result) {
									/*
									 * 情况2：异步解析后，还是调用onComplete
									 * */
									callback.onComplete(result, abstractSearchResult);
								}
							};
							task.execute((ProtobufResult)abstractSearchResult);
							// Returning here keeps the synchronous onComplete below from also
							// firing before the background parse completes.
							return;
						}
					}
					
					/*
					 * 情况3：调用onComplete
					 * */
					callback.onComplete(json, abstractSearchResult);
				}
			}
			
		}
	};
	
	/**
	 * Registers the listener on the new searcher before any request can be sent; comId is only
	 * stored and read back through its getter.
	 */
	public ComNewSearchApiImp(String comId){
		this.comId = comId;
		mapIdToCallbadk = new HashMap<Integer, ICallBack>();
		searcher = ProxySearcherCreator.newSearcher(CATCH_SIZE);
		searcher.addSearchListener(comSearchListener);
	}
	
	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	/**
	 * Requests JSON format, so the reply reaches the listener as a JsonResult and onComplete gets
	 * its string.
	 */
	@Override
	public int getSuggestion(final String keyword, final int type, final int cityId, final MapBound mapBound,
			final int mapLevel, Point mapLoc, final ICallBack callBack) {
		SuggestionSearchParams param = new SuggestionSearchParams();
		param.setCityId(cityId);
		param.setKeyword(keyword);
		param.setLevel(mapLevel);
		param.setMapBound(mapBound);
		param.setPt(mapLoc);
		param.setType(type);
		param.setDataFormat(EngineParams.DataFormat.JSON);
		
		return doSearch(param, callBack);
	}
	
	@Override
	public int longUrlToShort(String url, Map<String, String> params, ICallBack callback){
		// The long URL and its parameters go into the parameter object as given.
		Long2ShortUrlSearchParams urlParams = new Long2ShortUrlSearchParams(url, params);
		return doSearch(urlParams, callback);
	}

	/**
	 * Uses type 0 and the current map state; the location point is built only when LocationManager
	 * exists and reports a valid fix, otherwise it is null.
	 */
	@Override
	public int getSuggestion(final String keyword, String filter,
			ICallBack callback) {
		Point point = null;
		int x = 0;
		int y = 0;
		
		if(LocationManager.getInstance() != null
				&& LocationManager.getInstance().isLocationValid()){
			
			// Casting to int drops any fractional part of the current longitude and latitude.
			x = (int) LocationManager.getInstance().getCurLocation(null).longitude;
			y = (int) LocationManager.getInstance().getCurLocation(null).latitude;
			point = new Point(x, y);
			
		}
		
		return getSuggestion(keyword, 0, MapInfoProvider.getMapInfo().getMapCenterCity(), MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), point, callback);
	}

	@Override
	public int reverseGeoCode(int lon, int lat, ICallBack callback) {
		// Defaults the bt value to 2.
		return reverseGeoCode(lon, lat, 2, callback);
	}

	@Override
	public int reverseGeoCode(int lon, int lat, int bt, ICallBack callback) {
		return reverseGeoCode(lon, lat, bt, null, callback);
	}

	/**
	 * bt is put first and extParams copied after it, so a "bt" key in extParams wins: bt 2 with
	 * extParams {bt=1} sends bt=1.
	 */
	@Override
	public int reverseGeoCode(int lon, int lat, int bt,
			Map<String, Integer> extParams, ICallBack callback) {
		Point point = new Point(lon, lat);
		ReverseGeoCodeSearchParams param = new ReverseGeoCodeSearchParams();
		param.setPt(point);
		HashMap<String, Integer> params = new HashMap<String, Integer>();
		params.put("bt", bt);
		if (extParams != null && !extParams.isEmpty()) {
			params.putAll(extParams);
		}
		param.setExtParams(params);
		return doSearch(param, callback);
	}

	@Override
	public int nearbySearch(final String query, final int longitude, final int latitude, int distance, final int pn, final Map<String, Object> extParams, final ICallBack callback) {
		// A null callback returns -1 without sending anything; an empty query reports through
		// onError and also returns -1.
		if(callback == null){
			
			return -1;
		}
		
		if (TextUtils.isEmpty(query)) {
			
			callback.onError("query is empty");
			return -1;
		}
			
		// A distance of zero or less becomes 5000.
		if(distance <= 0){
			distance = 5000;
		}	
		// When extParams is non-null the caller's own map is used, so the added "distance" entry
		// appears in it.
		Map<String, Object> param = extParams;
		if (param == null) {
			param = new HashMap<String, Object>();
		}
		// Distance is sent only when neither "business_name" nor "district_name" is present.
		if (!param.containsKey("business_name")&&!param.containsKey("district_name")) {
			param.put("distance", Integer.valueOf(distance));
		}
		
		int page = pn;
		// Negative page numbers are clamped to 0.
		if (pn < 0) {
			page = 0;
		}
		
		MapInfo info = MapInfoProvider.getMapInfo();
		int cityId = info.getMapCenterCity();                                                                           //地图中心所在城市的id
		MapStatus status = info.getMapStatus();                                                                         //地图状态
		MapBound mapBound = new MapBound();                                                                             //地图区域范围
		// The map bound comes from the map status geoRound, with each edge cast to int.
		mapBound.leftBottomPt = new Point((int)status.geoRound.left, (int)status.geoRound.bottom);
		mapBound.rightTopPt = new Point((int)status.geoRound.right, (int)status.geoRound.top);
		int mapLevel = (int)status.level;

		// A square of half-width distance around the given point: (100, 200) with distance 5000
		// gives corners (-4900, -4800) and (5100, 5200).
		MapBound locBound = new MapBound();
		locBound.leftBottomPt = new Point(longitude-distance, latitude-distance);
		locBound.rightTopPt = new Point(longitude+distance, latitude+distance);
		// Stays (0, 0) unless the location is valid.
		Point loc = new Point(0.0, 0.0);
		
		/*
		 * 定位有效时使用当前定位坐标
		 * */
		if (LocationManager.getInstance().isLocationValid()) {
			loc.setIntX((int)LocationManager.getInstance().getCurLocation(null).longitude);
			loc.setIntY((int)LocationManager.getInstance().getCurLocation(null).latitude);
		}
		return areaSearch(query, cityId, page, mapLevel, locBound, mapBound, loc, param, callback);
	}

	@Override
	public int sharePoi(String uid, ICallBack callback) {
		PoiDetailShareUrlSearchParams param = new PoiDetailShareUrlSearchParams(uid);
		return doSearch(param, callback);
	}

	@Override
	public int areaSearch(String keyword, MapBound searchAreaBound,
			Map<String, Object> extParam, ICallBack callBack) {
		
		// Searches page 0 in the map center city with the current map bound and level and no
		// location point.
		return areaSearch(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, (int) MapInfoProvider.getMapInfo().getMapLevel(), searchAreaBound, MapInfoProvider.getMapInfo().getMapBound(), null, extParam, callBack);
	}

	@Override
	public int areaSearch(String keyword, int cityId, int pageNum,
			int mapLevel, MapBound searchAreaBound, MapBound mapBound,
			Point mapLoc, Map<String, Object> extParam, ICallBack callBack) {
		AreaSearchParams param = new AreaSearchParams(keyword, searchAreaBound, mapBound, mapLevel, mapLoc, pageNum);
		param.setCity(String.valueOf(cityId));
		// Each extra value is sent as its toString(); a null value throws NullPointerException.
		if (extParam == null || extParam.isEmpty()) {
		} else {
			Map<String, String> map = new HashMap<String, String>();
			Iterator iter = extParam.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = (Entry<String, Object>) iter.next();
				String key = entry.getKey();
				map.put(key, entry.getValue().toString());
			}
			param.setExtraParams(map);
		}

		return doSearch(param, callBack);
	}
	
	@Override
	public int bdSearch(String keyword, MapBound searchAreaBound, int pageNum,
			int mapLevel, Map<String, Object> extParam, ICallBack callBack) {
		// Unlike areaSearch, no city is set on these parameters.
		BDSearchParams param = new BDSearchParams(keyword, searchAreaBound, mapLevel, pageNum);

		if (extParam == null || extParam.isEmpty()) {
		} else {
			Map<String, String> map = new HashMap<String, String>();
			Iterator iter = extParam.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = (Entry<String, Object>) iter.next();
				String key = entry.getKey();
				map.put(key, entry.getValue().toString());
			}
			param.setExtraParams(map);
		}

		return doSearch(param, callBack);
	}

	/**
	 * 发送请求最终调用的函数，大多数的检索请求都会走到这里。
	 * 用参数类创建请求并交给searcher发送，发送后请求会得到一个id，
	 * 再把这个id和callback映射起来存入mapIdToCallbadk，结果返回时据此找到回调。
	 * @param param 请求参数封装类
	 * @param call  回调函数接口实例
	 * @return int 请求id
	 * 
	 */
	protected int doSearch(SearchParams param, ICallBack call) {
		
		SearchRequest request = new SearchRequest(param);
		searcher.sendRequest(request,false);
		int requestId = request.getRequestId();
		mapIdToCallbadk.put(requestId, call);
		return requestId;
	}

	@Override
	public int oneSearch(final String keyword, final String cityName,
			final int pn, final MapBound mapBound, final int mapLevel,
			final Point loc, final Map<String, Object> extParam, final ICallBack call) {
		OneSearchParams params = new OneSearchParams(keyword, mapBound, mapLevel, loc, pn);
		params.setCityId(cityName);

		// sParam is always created so the fixed version fields below can be added even without
		// caller extras.
		Map<String, String> sParam = new HashMap<String, String>();
		if (extParam == null || extParam.isEmpty()) {
		} else {
			Iterator iter = extParam.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = (Entry<String, Object>) iter.next();
				sParam.put(entry.getKey(), entry.getValue().toString());
			}
			params.setExtraParams(sParam);
		}

		// Written after the caller's entries, so "version" and "sub_version" always carry 5 and
		// 1040 even if extParam supplied those keys.
		sParam.put("version", "5");
		sParam.put("sub_version", "1040");
		params.setExtraParams(sParam);

		return doSearch(params, call);
	}

	@Override
	public int oneSearch(String keyword, Map<String, Object> extParam,
			ICallBack callBack) {
		
		// The map center city id is turned into a string for the cityName parameter; page 0, no
		// location point.
		return oneSearch(keyword, String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), 0, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extParam, callBack);
	}

	@Override
	public int forceSearch(String keyword, int cityId, int pageNum,
			MapBound searchAreaBound, int mapLevel, Point mapLoc,
			Map<String, Object> extParam, ICallBack callBack) {
		ForceSearchParams params = new ForceSearchParams(keyword, searchAreaBound, mapLevel, mapLoc, pageNum);
		// The integer city id is sent as its decimal string.
		params.setCityId(""+cityId);

		if (extParam == null || extParam.isEmpty()) {
		} else {
			Map<String, String> map = new HashMap<String, String>();
			Iterator iter = extParam.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = (Entry<String, Object>) iter.next();
				String key = entry.getKey();
				map.put(key, entry.getValue().toString());
			}
			params.setExtraParams(map);
		}
		return doSearch(params,callBack);
	}

	@Override
	public int forceSearch(String keyword, Map<String, Object> extParam,
			ICallBack callBack) {

		// Page 0, current map bound and level, no location point.
		return forceSearch(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extParam, callBack);
	}

	@Override
	public int generalPOISearch(final String keyword, int poiCount, final ICallBack callBack) {
		MapStatus status = MapInfoProvider.getMapInfo().getMapStatus();
		// Area and location info is taken from SearchUtil.getPoiBkgUrl for the current map status.
		final String[] areaLocInfo = SearchUtil.getPoiBkgUrl(status);

		return generalPOISearch(keyword, areaLocInfo, MapInfoProvider.getMapInfo().getMapCenterCity(), poiCount, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), callBack);
	}

	@Override
	public int generalPOISearch(final String keyword, final String[] areaLocInfo, final int cityId, final int poiCount, final MapBound mapBound, final int mapLevel, final ICallBack callback) {
		GeneralPOISearchParams param = new GeneralPOISearchParams();
		param.setKeyword(keyword);
		param.setCityid(cityId);
		param.setCount(poiCount);
		param.setLevel(mapLevel);
		param.setMapBound(mapBound);
		param.setX_Y(areaLocInfo);

		return doSearch(param, callback);
	}

	@Override
	public int generalPOISearch(String keyword, String[] areaLocInfo, int poiCount,
			ICallBack callBack) {
		return generalPOISearch(keyword, areaLocInfo, MapInfoProvider.getMapInfo().getMapCenterCity(), poiCount, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), callBack);
	}

	@Override
	public int poiDetailSearch(final String uid, final Bundle extParam,final ICallBack callback) {
		HashMap<String, String> paramsMap = null;
		HashMap<String, String>  map=null;
		// A null or empty Bundle leaves paramsMap null; otherwise every Bundle value is sent as
		// its toString().
		if(extParam==null||extParam.isEmpty()){
			
		}else{
			map = new HashMap<String, String>();
			Set<String> keySet = extParam.keySet();
			for(String key:keySet){
				map.put(key, extParam.get(key).toString());
			}
			paramsMap=map;
		
		}
		PoiDetailSearchParams param = new PoiDetailSearchParams(uid, paramsMap);
		return doSearch(param, callback);
	}

	@Override
	public int streetScapeShareUrlSearch(final String panoId,final String pid, final String iid,final String panoType,final int heading,
			final int pitch, final ICallBack callback) {
		// Pid and iid are set after construction rather than passed to the constructor.
		StreetScapeShareUrlSearchParams param = new StreetScapeShareUrlSearchParams(panoId, panoType, heading, pitch);
		param.setPid(pid);
		param.setIid(iid);
		return doSearch(param, callback);
	}

	@Override
	public int routePlanByFoot(final Point startPt, final String startKey, final String startCity, String startUid, final Point endPt, final String endKey ,final String endCity, final String endUid,
			       final Map<String, Object> extParam, final ICallBack callback) {
		// Both endpoints are typed LOCATION and carry point, keyword, city and uid together.
		RouteNodeInfo start = new RouteNodeInfo();
		RouteNodeInfo end = new RouteNodeInfo();
		if(start != null){
			start.setType(RouteNodeType.LOCATION);
		}
		if(end != null){
			end.setType(RouteNodeType.LOCATION);
		}
		
		start.setLocation(startPt);
		start.setKeyword(startKey);
		start.setCity(startCity);
		start.setUid(startUid);

		end.setLocation(endPt);
		end.setKeyword(endKey);
		end.setCity(endCity);
		end.setUid(endUid);

		RoutePlanByFootSearchParams param = new RoutePlanByFootSearchParams(start, end,extParam);
		param.setMapBound(MapInfoProvider.getMapInfo().getMapBound());
		// The current city comes from the last located city code, not from the map center.
		param.setCurrentCityId(String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode()));
		param.setEndCityId(endCity);
		param.setStartCityId(startCity);
		// Zoom level is the current map level truncated to int.
		param.setZoomLevel((int) MapInfoProvider.getMapInfo().getMapLevel());
		
		return doSearch(param,callback);
	}

	@Override
	public int routePlanByRunning(Point startPt, String startKey,
			String startCity, String startUid, Point endPt, String endKey,
			String endCity, String endUid, int runDis, int runIndex,
			Map<String, Object> extParam, ICallBack callback) {
		RouteNodeInfo start = new RouteNodeInfo();
		RouteNodeInfo end = new RouteNodeInfo();
		if(start != null){
			start.setType(RouteNodeType.LOCATION);
		}
		if(end != null){
			end.setType(RouteNodeType.LOCATION);
		}
		
		start.setLocation(startPt);
		start.setKeyword(startKey);
		start.setCity(startCity);
		start.setUid(startUid);

		end.setLocation(endPt);
		end.setKeyword(endKey);
		end.setCity(endCity);
		end.setUid(endUid);

		// Same request as walking, but with the RUNNING walk type plus runDis and runIndex.
		RoutePlanByFootSearchParams param = new RoutePlanByFootSearchParams(start, end,extParam, RoutePlanByFootSearchParams.WalkSearchType.RUNNING, runDis, runIndex);
		param.setMapBound(MapInfoProvider.getMapInfo().getMapBound());
		param.setCurrentCityId(String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode()));
		param.setEndCityId(endCity);
		param.setStartCityId(startCity);
		param.setZoomLevel((int) MapInfoProvider.getMapInfo().getMapLevel());
		
		return doSearch(param,callback);
	}
	
	@Override
	public int routePlanByBike(Point startPt, String startKey,
			String startCity, String startUid, Point endPt, String endKey,
			String endCity, String endUid,
			Map<String, Object> extParam, ICallBack callback) {
		RouteNodeInfo start = new RouteNodeInfo();
		RouteNodeInfo end = new RouteNodeInfo();
		if(start != null){
			start.setType(RouteNodeType.LOCATION);
		}
		if(end != null){
			end.setType(RouteNodeType.LOCATION);
		}
		
		start.setLocation(startPt);
		start.setKeyword(startKey);
		start.setCity(startCity);
		start.setUid(startUid);

		end.setLocation(endPt);
		end.setKeyword(endKey);
		end.setCity(endCity);
		end.setUid(endUid);

		// Builds the endpoints the same way as the walking route, then uses the bike parameter
		// class.
		RoutePlanByBikeSearchParams param = new RoutePlanByBikeSearchParams(start, end,extParam);
		param.setMapBound(MapInfoProvider.getMapInfo().getMapBound());
		param.setCurrentCityId(String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode()));
		param.setEndCityId(endCity);
		param.setStartCityId(startCity);
		param.setZoomLevel((int) MapInfoProvider.getMapInfo().getMapLevel());
		
		return doSearch(param,callback);
	}
	
	/**
	 * Returns null for every type.
	 */
	@Override
	public Object getSearchObjectResult(int type) {
		return null;
	}

	/**
	 * Returns null for every type.
	 */
	@Override
	public String getSearchJsonResult(int type) {
		return null;
	}

	@Override
	public void cancleRequest(int id) {
		// Only cancels in the searcher; the callback entry in mapIdToCallbadk is left in place.
		searcher.cancelRequest(id);
	}
	
	@Override
	public int customSearch(int type,String url, Map<String, String> params,
			NewSearchCallback callBack) {
		
		// Sends phone info and signature by default.
		return customSearch(type, url, params, true, true, callBack);
				
	}
	
	@Override
	public int customSearch(String url, Map<String, String> params,NewSearchCallback searchCallBack) {
		
		// Defaults to GET.
		return customSearch(Method.GET, url, params, searchCallBack);
	}

	@Override
	public int customSearch(String url,NewSearchCallback searchCallBack) {
		
		// GET with no parameters.
		return customSearch(Method.GET, url, null, searchCallBack);
	}

	@Override
	public int customSearch(int type,String url, Map<String, String> params,
			boolean hasCusProtocolInfo,boolean hasSign, NewSearchCallback searchCallBack) {
		
		return customSearch(type, url, params, hasCusProtocolInfo, hasSign, true, searchCallBack);
	}
	
	/**
	 * 通用检索，用url和参数创建通用检索参数后发送请求
	 * @param type 请求类型，1为POST，其他为GET
	 * @param url 请求服务url
	 * @param params 请求参数
	 * @param hasCusProtocolInfo 是否带手机信息
     * @param hasSign 是否需要签名
     * @param doUrlEncoder 是否需要进行Encoder编码
	 * @param searchCallBack 回调函数
	 * @return 请求id，url为空时返回-1
	 */
	@Override
	public int customSearch(int type,String url, Map<String, String> params,
			boolean hasCusProtocolInfo,boolean hasSign,boolean doUrlEncoder, NewSearchCallback searchCallBack) {
		
		// An empty or null URL calls onError directly and returns -1 without sending.
		if (TextUtils.isEmpty(url)) {
			
			searchCallBack.onError("search url is empty");
			return -1;
		}
		
		EngineParams.HttpMethod httpMethod = EngineParams.HttpMethod.GET;
		// Only Method.POST selects POST; every other type value falls back to GET.
		if (type == Method.POST)
			httpMethod = EngineParams.HttpMethod.POST;
		
		CommonSearchParam param = new CommonSearchParam(url, httpMethod, params, true);
		param.setHasPhoneInfo(hasCusProtocolInfo);
		param.setHasSign(hasSign);
		param.setEncode(doUrlEncoder);
		
		return doSearch(param, searchCallBack);
		
	}
	
	
	/**
	 * 获取链接中"?"后面的参数
	 * @param url
	 * @return
	 */
	private Map<String, String> getCustomParams(String url){
		
		// Splits the query after the first "?", e.g. "h/p?x=1&y=2" gives {x=1, y=2}; with no "?"
		// indexOf is -1, so the whole string is parsed as parameters.
		Map<String, String> param = new HashMap<String, String>();
		
		int index = url.indexOf("?");
		int paramIndexStart = index + 1;
		int paramIndexEnd = url.length();
		
		// A URL ending in "?" has start equal to length and yields an empty map.
		if(paramIndexStart < paramIndexEnd){
			
			String paramStrings = url.substring(paramIndexStart, paramIndexEnd);
			
			if(TextUtils.isEmpty(paramStrings)){
				return param;
			}
			
			String[] paramArray = paramStrings.split("&");
			if(paramArray == null){
				
				return param;
			}
			
			parseParams(param , paramArray);
		}
		
		return param;
	}
	
	/**
	 * 解析"key=value"形式的参数并放入param
	 * @param param
	 * @param paramArray
	 */
	private void parseParams(Map<String, String> param, String[] paramArray){
		
		for(String paramStr : paramArray){
			
			// Pieces without "=", such as "flag", are skipped.
			if(!paramStr.contains("=")){
				
				continue;
			}
			
			String key = "";
			String value = "";
			// Splits at the first "=", so "a=b=c" gives key "a" and value "b=c"; "k=" maps k to
			// "", and "=v" has an empty key and is dropped.
			int equalIndex = paramStr.indexOf("=");
			int keyStart = 0;
			int keyEnd = equalIndex;
			
			if(keyStart < keyEnd){
				
				key = paramStr.substring(keyStart, keyEnd);
			}
			
			int valueStart = equalIndex + 1;
			int valueEnd = paramStr.length();
			
			if(valueStart < valueEnd){
				
				value = paramStr.substring(valueStart, valueEnd);
			}
			
			if(!TextUtils.isEmpty(key)){
				
				// A later piece with the same key replaces the earlier value.
				param.put(key, value);
			}
		}
	}
	
	/**
	 * 获取请求链接中?之前的部分
	 * @param url
	 * @return
	 */
	private String getServerUrl(String url){
		
		// Returns the part before the first "?", e.g. "h/p?a=1" gives "h/p"; a URL with no "?" or
		// with "?" at index 0 is returned whole.
		String serverUrl = "";
		
		int index = url.indexOf('?');
		if(index > 0){
			
			serverUrl = url.substring(0, index);
		}else{
			
			serverUrl = url;
		}
		
		return serverUrl;
	}

}
