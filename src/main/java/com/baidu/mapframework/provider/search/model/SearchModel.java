/*
 * Holds the latest search result for each ResultKey slot and feeds protobuf results into
 * ResultCache. onGetResult routes each incoming result by its subclass. Errors fill three
 * last-error fields, and JSON and byte-array results are parsed into result objects. For protobuf
 * results, single or in a list, the message's class name goes into the string slot and the message
 * is cached with any converted entity. SearchResolver reads everything back through the
 * package-private getters and uses a stored class name as the key into ResultCache. The instance
 * also listens on EventBus so it can re-cache the foot route after a walk-navigation yaw event,
 * and it keeps a small map of request parameters.
 */
package com.baidu.mapframework.provider.search.model;

import android.os.AsyncTask;

import com.baidu.baidumaps.common.crash.ErrorLog;
import com.baidu.baidunavis.control.NavLogUtils;
import com.baidu.baiduwalknavi.ui.WNaviManager;
import com.baidu.entity.pb.Bsl;
import com.baidu.entity.pb.BusSusvrResponse;
import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Result;
import com.baidu.entity.pb.Rtbus;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.TrafficCitys;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.provider.search.util.ErrNoUtil;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.internation.SearchOfflineInternational;
import com.baidu.platform.comapi.newsearch.ErrorNoModel;
import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.BusDetailResult;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.PoiBKGResult;
import com.baidu.platform.comapi.search.PoiRGCDetailResult;
import com.baidu.platform.comapi.search.RTBusResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.search.SugResult;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.MLog;
import com.baidu.platform.comapi.util.walknavi.WalkNaviYawEvent;
import com.google.protobuf.micro.MessageMicro;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchModel {

    private static final String TAG = SearchModel.class.getSimpleName();
	/**
	 * Created lazily by getInstance and cleared by destroy, with no locking around either step.
	 */
	private static SearchModel sSearchModel = null;
	/**
	 * String per ResultKey slot. For protobuf results it is the message's canonical class name,
	 * which SearchResolver uses as the ResultCache key. For JSON, byte-array and reverse-geocoding
	 * results it is the text itself.
	 */
	private String[] mSearchResults = null;
	/**
	 * Converted result object per ResultKey slot. A slot keeps its old value until a later result
	 * of the same kind overwrites it.
	 */
	private Object[] mResults = null;
	/**
	 * The three last-error fields are overwritten together on every error and are not reset when a
	 * later search succeeds.
	 */
	private int mLastErrorSearchType = ResultKey.Error;
	private int mLastErrorNo = 0;
	private int mLastErrorRequestId;
	/**
	 * Array size. Every ResultKey slot from 0 to 36 fits, and any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int CURRENT_MAX_NUM = 37;
	private Map<Integer,String> requests = new HashMap<Integer,String>();
	/**
	 * Exposed directly through SearchResolver.getPoiResultList, so every caller shares and can
	 * change this one list.
	 */
	public ArrayList<PoiResult>  poiResultArr = new ArrayList<PoiResult>();
	/**
	 * The first call builds the model, which registers it with EventBus. Later calls return the
	 * same object until destroy runs.
	 */
	public static SearchModel getInstance() {
		if (sSearchModel == null) {
			sSearchModel = new SearchModel();
		}
		return sSearchModel;
	}
	
	private SearchModel() {
		mSearchResults = new String[CURRENT_MAX_NUM];
		mResults = new Object[CURRENT_MAX_NUM];
		// This registration makes EventBus deliver WalkNaviYawEvent to onEventMainThread. destroy
		// undoes it, so a dropped instance stops receiving events.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Clears the singleton, so the next getInstance starts with empty slots, a new request map and
	 * a fresh EventBus registration.
	 */
	void destroy() {
		sSearchModel = null;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Keeps at most five entries by clearing the whole map, not just the oldest entry, once it is
	 * full. After ids 1 to 5 are saved, saving id 6 leaves only id 6. A repeated id overwrites its
	 * earlier parameter.
	 */
	public void saveRequest(int requestId, String param) {
	    if (requests.size() >= 5) {
	       requests.clear();
	    }
	    requests.put(requestId, param);
	}

	/**
	 * One-shot lookup. It returns the saved parameter, or an empty string for an unknown id, and
	 * removes the entry either way, so a second call for the same id returns an empty string.
	 */
	public String getRequestInfo(int requestId) {
	    String info ="";
	    if (!requests.isEmpty() && requests.containsKey(requestId)) {
	        info = requests.get(requestId);
	    }
	    requests.remove(requestId);
	    return info;
	}

	/**
	 * Returns null for a slot that has never been filled.
	 */
	String getSearchReuslt(int type) {
		return mSearchResults[type];
	}

	void setSearchReuslt(int type, String searchResult) {
	    NavLogUtils.e("CarResultModel", "setSearchReuslt " + type);
		mSearchResults[type] = searchResult;
	}

	/**
	 * Stores the object. For three slots it also caches the object as a protobuf message, using
	 * the result type that onProtobufHandle uses for that slot (11, 31 or 48) and request id -1.
	 * For those slots the object must match the cast type or a ClassCastException is thrown, and a
	 * null object fails inside addToCache.
	 */
	void setSearchResultObject(int type, Object object) {
		mResults[type] = object;
		
		switch(type) {
			case ResultKey.PoiList:
				// The same object goes in as both message and entity, because the slot was just
				// set to it.
				addToCache((PoiResult)object, mResults[ResultKey.PoiList], 11, -1);
				break;
			case ResultKey.FootRoute:
				addToCache((MessageMicro)object, mResults[ResultKey.FootRoute], 31, -1);
				break;
			case ResultKey.BusCrossCityRoute:
				addToCache((MessageMicro) object, mResults[ResultKey.BusCrossCityRoute], 48, -1);
				break;
			default:
				break;
		}
	}

	Object getSearchResultObject(int type) {
		return mResults[type];
	}

	/**
	 * These three getters serve SearchResolver and describe only the most recent error.
	 */
	int getError() {
		return mLastErrorNo;
	}

	int getErrorRequestId() {
		return mLastErrorRequestId;
	}

	int getErrorSearchType() {
		return mLastErrorSearchType;
	}

    /**
     * Dispatches on the concrete result class. A SearchError is recorded directly. The other
     * handlers run inside a try, so a parse or cast failure is recorded as an error instead of
     * propagating. A result class matching no branch is ignored.
     */
    public void onGetResult(AbstractSearchResult abstractResult, final boolean isInterNational){
        if (abstractResult instanceof SearchError){
        	onErrorHandle((SearchError) abstractResult);
        }else{
            try {
                if (abstractResult instanceof JsonResult){
                    onJsonHandle((JsonResult)abstractResult);
                } else if (abstractResult instanceof ProtobufListResult){
                    onProtobufListHandle(
                    		(ProtobufListResult) abstractResult, isInterNational);
                } else if (abstractResult instanceof ProtobufResult){
                	onProtobufHandle((ProtobufResult)abstractResult, isInterNational);
                } else if (abstractResult instanceof ByteArrayResult) {
                    onByteArrayHandle((ByteArrayResult) abstractResult);
                }
            } catch (Exception e) {
				// On failure, the error number comes from ErrorNoModel.getBaselineError for the
				// result's type, with 10 as the second argument. The failed result's request id is
				// kept so callers can match the error to their request.
				ErrorLog.exceptionLog(e);
                mLastErrorSearchType = abstractResult.getResultType();
                mLastErrorNo = ErrorNoModel.getBaselineError(mLastErrorSearchType, 10);
                mLastErrorRequestId = abstractResult.getRequestId();
            }
        }
    }

    /**
     * Picks the ResultKey slot from the numeric result type, stores the message's canonical class
     * name there, and caches the message in ResultCache with the request id. Some types first
     * convert the message into an entity that goes into mResults and the cache. The others pass
     * null or the slot's current mResults value as the entity. Unknown types store nothing.
     */
    private void onProtobufHandle(final ProtobufResult abstractSearchResult,
    		final boolean isInterNational) {    	
		final int resultType = abstractSearchResult.getResultType();
		final int requestId = abstractSearchResult.getRequestId();
		final MessageMicro result = abstractSearchResult.getResult();
		
		switch (resultType) {
			// Each cast below throws ClassCastException, caught in onGetResult, if the message is
			// of another class.
			case 2:
				mSearchResults[ResultKey.CityInfo] = result.getClass().getCanonicalName();
				mResults[ResultKey.CityInfo] = PoiPBConverter.convertCityInfo((CityResult)result);
				addToCache(result, mResults[ResultKey.CityInfo], resultType, requestId);
				break;
			case 6:
				mSearchResults[ResultKey.PoiDetail] = result.getClass().getCanonicalName();
				mResults[ResultKey.PoiDetail] = PoiPBConverter
						.convertPoiDetailInfo(resultType, (Inf) result);
				addToCache(result, mResults[ResultKey.PoiDetail], resultType,
						requestId);
				break;
			case 7:
				mSearchResults[ResultKey.CityList] = result.getClass().getCanonicalName();
				mResults[ResultKey.CityList] = PoiPBConverter.convertCityResult((TrafficCitys)result);
				addToCache(result, mResults[ResultKey.CityList], resultType, requestId);
				break;
			case 11:
			case 12:
			case 21:
			// These four types share the PoiList slot. This branch does not convert the message,
			// so the entity passed is whatever setSearchResultObject last stored in that slot.
			case 302:
				mSearchResults[ResultKey.PoiList] = result.getClass().getCanonicalName();
				addToCache(result, mResults[ResultKey.PoiList], resultType, requestId);
				break;
			case 14:
				// Branches like this one cache the message with no entity and leave mResults
				// untouched.
				mSearchResults[ResultKey.BusRoute] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 15:
				mSearchResults[ResultKey.BusList] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 23:
				mSearchResults[ResultKey.AddrList] = result.getClass().getCanonicalName();
				mResults[ResultKey.AddrList] = PoiPBConverter.convertAddressListResult((TrafficPois)result);
				addToCache(result, mResults[ResultKey.AddrList], resultType, requestId);
				break;
			// Types 26 and 28 share the SpecialQuery slot.
			case 26:
			case 28:
				mSearchResults[ResultKey.SpecialQuery] = result.getClass().getCanonicalName();
				addToCache(result, mResults[ResultKey.SpecialQuery], resultType, requestId);
				break;
			case 31:
				mSearchResults[ResultKey.FootRoute] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 48:
				mSearchResults[ResultKey.BusCrossCityRoute] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 51:
				mSearchResults[ResultKey.IndoorRoute] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 300:
				mSearchResults[ResultKey.ClientInvoke] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 303:
				mSearchResults[ResultKey.PoiListForSet] = result.getClass().getCanonicalName();
				addToCache(result, mResults[ResultKey.PoiListForSet], resultType, requestId);
				break;
			case 506:
				mSearchResults[ResultKey.Suggestion] = result.getClass().getCanonicalName();
				// A SusvrResponse is converted, tagged with the request id and cached with that
				// entity. A BusSusvrResponse is cached with no entity. Any other message only sets
				// the class name.
				if (result instanceof SusvrResponse) {
					SugResult sugResult = PoiPBConverter.convertSuggestResult((SusvrResponse)result);
					sugResult.setRequestId(abstractSearchResult.getRequestId());	
					mResults[ResultKey.Suggestion]=sugResult;
					addToCache(result,mResults[ResultKey.Suggestion], resultType, requestId);
				}else if (result instanceof BusSusvrResponse){
					addToCache(result,null, resultType, requestId);
				}
				break;
			case 801:
				mSearchResults[ResultKey.MCarRoute] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 808:
				mSearchResults[ResultKey.TrafficRoute] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 916:
				mSearchResults[ResultKey.RTBL] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 923:
				mSearchResults[ResultKey.Walk_Search] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 926:
				mSearchResults[ResultKey.BikeRoute] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 927:
				mSearchResults[ResultKey.BIKE_Search] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 928:
				mSearchResults[ResultKey.RunningRoute] = result.getClass().getCanonicalName();
				addToCache(result, null, resultType, requestId);
				break;
			case 932:
				// parse the reverse geocoding result off the main thread, then dispatch it
				new AsyncTask<ProtobufResult, Integer, Boolean>() {
					@Override
					protected Boolean doInBackground(ProtobufResult... proResults) {
						AddrResult addrResult = new AddrResult();
						addrResult.setRequestId(proResults[0].getRequestId());
						boolean status = ResultHelper.parseStringToAddrResult(proResults[0].getResult(), addrResult);
						if(status) {
							// This slot holds the JSON of the parsed result rather than a class
							// name, so SearchResolver.querySearchResultJson can read it.
							mSearchResults[ResultKey.ReGeocoding] = addrResult.toJson();
							mResults[ResultKey.ReGeocoding] = addrResult;
							addToCache(result, mResults[ResultKey.ReGeocoding], resultType, requestId);
						}
						return status;
					}
					@Override
					protected void onPostExecute(Boolean status) {
						if(isInterNational){
							SearchOfflineInternational.getInstance().onIntetnationResponse(abstractSearchResult);
						}else{
							SearchBaseLineDispatcher.getInstance().dispatchResponse(abstractSearchResult);
						}
					};
				}.execute(abstractSearchResult);
				break;
			case 941:
				mSearchResults[ResultKey.BusDetail] = result.getClass().getCanonicalName();
				// Types 941 and 943 store a converted entity in mResults but cache the message
				// with a null entity.
				mResults[ResultKey.BusDetail] = BusDetailResult.fromPB((Bsl)result);
				addToCache(result, null, resultType, requestId);
				break;
			case 943:
				mSearchResults[ResultKey.RTBus] = result.getClass().getCanonicalName();
				mResults[ResultKey.RTBus] = RTBusResult.parsePBToRTBusResult((Rtbus)result);
				addToCache(result, null, resultType, requestId);
				break;
			default:
				break;
		}
   }

	/**
	 * Wraps message, entity, type and request id into one ResultCache item. result must not be
	 * null, because its class name is logged first.
	 */
	private void addToCache(MessageMicro result, Object entity,
			int resultType, int requestId) {
        NavLogUtils.e("CarResultModel", "addToCache " + result.getClass().getSimpleName());
		ResultCache.getInstance().add(
				new ResultCache.Item(result, entity, resultType, requestId));
	}

	/**
	 * Parses JSON results into a result object. The raw JSON and the object are stored only if
	 * parsing succeeds; otherwise both slots keep their earlier values. Nothing reaches
	 * ResultCache on this path.
	 */
	private void onJsonHandle(final JsonResult abstractSearchResult){		
		int resultType = abstractSearchResult.getResultType();
		String result = abstractSearchResult.getResult();
		
		switch (resultType) {
		case 4:
			CityInfo cityInfo = new CityInfo();
			if (ResultHelper.parseStringToCityInfoResult(result, cityInfo)) {
				mSearchResults[ResultKey.CENTER_CITY] = result;
				mResults[ResultKey.CENTER_CITY] = cityInfo;
			}
			break;
		case 33:
			PoiRGCDetailResult rgcDetailrst = new PoiRGCDetailResult();
			rgcDetailrst.setRequestId(abstractSearchResult.getRequestId());
			if (ResultHelper.parseStringToPoiRGCDetailResult(result, rgcDetailrst)) {
				mSearchResults[ResultKey.PoiRGCDetail] = result;
				mResults[ResultKey.PoiRGCDetail] = rgcDetailrst;
			}
			break;
		// Types 500 and 508 share the ShareUrl slot.
		case 500:
		case 508:
			ShareUrlResult shareUrlResult = new ShareUrlResult();
			shareUrlResult.setRequestId(abstractSearchResult.getRequestId());
			if (ResultHelper.parseStringToShareUrlResult(result, shareUrlResult)){
				mSearchResults[ResultKey.ShareUrl] = result;
				mResults[ResultKey.ShareUrl] = shareUrlResult;
			}
			break;
			case 510:
				PoiBKGResult poibkgRst = new PoiBKGResult();				
				poibkgRst.setRequestId(abstractSearchResult.getRequestId());				 
					
				if(ResultHelper.parseStringToPoiPKGResult(result, poibkgRst)) {
					mSearchResults[ResultKey.PoiBKG] = result;
					mResults[ResultKey.PoiBKG] = poibkgRst;
				}				
				break;
			default:
				break;
		}
	}

    /**
     * Decodes the payload as UTF-8, and exceptions propagate to onGetResult. Type 49 fills the
     * RTBus slot, the same slot that protobuf type 943 fills, so whichever arrives later wins.
     */
    private void onByteArrayHandle(final ByteArrayResult abstractSearchResult) throws Exception {
        int resultType = abstractSearchResult.getResultType();
        String result = new String(abstractSearchResult.getResult(), "utf-8");

        switch (resultType) {
            case 49:
                RTBusResult busResult = new RTBusResult();
                busResult.setRequestId(abstractSearchResult.getRequestId());
                final boolean status = ResultHelper.parseStringToRTBusResult(result, busResult);
                if (status) {
                    mSearchResults[ResultKey.RTBus] = result;
                    mResults[ResultKey.RTBus] = busResult;
                }
                break;
            default:
                break;
        }
    }

	/**
	 * Handles each message under the list's own result type and request id. Result messages are
	 * skipped and Voice messages are cached for the VOICERESULT slot. Every other message goes
	 * through onProtobufHandle, so messages in one list that map to the same slot overwrite each
	 * other's class name. For example, a type 31 list with messages A then B leaves B's class name
	 * in FootRoute, while both messages are cached.
	 */
	private void onProtobufListHandle(final ProtobufListResult protoResult, final boolean isInterNational){
		ProtobufResult result;
        for (int i = 0; i < protoResult.getResult().size(); i++) {
            final MessageMicro msg = (MessageMicro) protoResult.getResult().get(i);
			if (msg instanceof Result) {
					continue;
			} else if (msg instanceof Voice) {
				mSearchResults[ResultKey.VOICERESULT] = msg.getClass().getCanonicalName();
				addToCache(msg, mResults[ResultKey.VOICERESULT], protoResult.getResultType(), protoResult.getRequestId());
			} else {
				result = new ProtobufResult(protoResult.getRequestId(), protoResult.getResultType(), msg);
				onProtobufHandle(result,isInterNational);
			}		
        }
	}
	
    private void onErrorHandle(SearchError abstractSearchResult){
		mLastErrorSearchType = abstractSearchResult.getResultType();
		mLastErrorNo = abstractSearchResult.getErrorCode();
		mLastErrorRequestId = abstractSearchResult.getRequestId();
        // Also hands the code and request id to ErrNoUtil for debug detail.
        ErrNoUtil.saveErrorDetailDebug(mLastErrorNo, mLastErrorRequestId);
    }
    
    
    /**
     * EventBus calls this on the main thread after a walk-navigation yaw. The request id and type
     * come from the event's result, but the route message is the first element of the route buffer
     * held by WNaviManager. If the buffer is not a protobuf list, or reading it throws, nothing
     * changes.
     */
    public void onEventMainThread(WalkNaviYawEvent event) {
    	if (event == null || event.getResult() == null) {
    		return;
    	}
    	AbstractSearchResult abstractSearchResult = event.getResult();
    	int requestID = abstractSearchResult.getRequestId();
		int resultType = abstractSearchResult.getResultType();
		ProtobufListResult result = null;
		try {
			// 获取步导的路线结果
			AbstractSearchResult aresult = WNaviManager.getRouteDataBuffer();
			if (aresult instanceof ProtobufListResult) {
				result = (ProtobufListResult) aresult;
			}
		} catch (ProtobufResultException e) {
    		MLog.d(SearchModel.class.getSimpleName(), "exception", e);
		} catch (Exception e) {
    		MLog.d(SearchModel.class.getSimpleName(), "exception", e);
    	}
		if (result == null) {
			return;
		}
		// An empty list here throws IndexOutOfBoundsException, and nothing catches it.
		MessageMicro pbresult = (MessageMicro) result.getResult().get(0);
    	mSearchResults[ResultKey.FootRoute] = pbresult.getClass().getCanonicalName();
    	addToCache(pbresult, null, resultType, requestID);
    }

	/**
	 * Codes above 100000 are resolved by ErrNoUtil. Smaller codes map to fixed user-facing texts,
	 * with several codes sharing one text. Any unlisted code falls through to the same generic
	 * text returned for 22.
	 */
	public String getErrorInfo(int error) {
	    if(error > 100000){
	        return ErrNoUtil.getErrInfo(error);
	    }
		switch (error) {
		case 1:
			return "用户请求取消";
		case 3:
		case 8: // 网络错误
		case 101:
		case 102:
		case -100:
		case -101:
		case 1060:
			return "网络暂时无法连接，请稍后重试";
		case 12:
			return "该城市暂不支持公交";
		case 13:
			return "抱歉，暂不支持跨城市公交查询";
		case 14:
			return "距离太近，建议步行前往";
		case 11: // 无结果
		case 21:
			return "未搜索到结果";
		case 22:
			return "搜索出错";
		case 23:
			return "搜索出错";
		case 404:
			return "服务异常,请稍后重试";
		case 403:
		case 501:
		case 503:
		case 504:		
		case 600:
			return "搜索出错";		
		case 1061:
			return "网络未连接，请检查网络设置后重试";
		case 111111113:
		    return "没有地铁优先方案";
		default:
			break;
		}
		return "搜索出错";
	}
	
	/**
	 * Formats the code as a suffix: 404 gives "(404)".
	 */
	public String getErrorNoTextInfo(int error) {
		return "(" + error + ")";
	}

}
