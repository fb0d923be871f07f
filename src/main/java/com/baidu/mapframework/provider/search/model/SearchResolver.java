/*
 * Read-and-write facade over the SearchModel singleton. A query takes a ResultKey slot and does
 * one of three things: returns the slot's string or object, uses the string as a ResultCache key
 * to fetch the cached item or message, or parses the string as JSON. Writes, error lookups and
 * request bookkeeping are forwarded to SearchModel.
 */
package com.baidu.mapframework.provider.search.model;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;
import java.util.Observer;

import org.json.JSONObject;

public final class SearchResolver {
    
	/**
	 * Values for the resultType argument of querySearchResult.
	 */
	public static final int RESULT_TYPE_JSON = 0;
	public static final int RESULT_TYPE_OBJ = 1;
	private static SearchResolver mInstance;

	public static SearchResolver getInstance() {
		if (mInstance == null) {
			mInstance = new SearchResolver();
		}
		return mInstance;
	}

	private SearchResolver() {

	}
	@Deprecated
	public Object querySearchResult(int type, int resultType) {
		if (RESULT_TYPE_OBJ == resultType) {
			return SearchModel.getInstance().getSearchResultObject(type);
		}
		return SearchModel.getInstance().getSearchReuslt(type);
	}
	
	/**
	 * Returns null when the slot is empty or the cache holds no item for its key.
	 */
	public MessageMicro queryMessageLiteResult(int type) {
		String key = SearchModel.getInstance().getSearchReuslt(type);
		ResultCache.Item item = key != null ? ResultCache.getInstance().get(key) : null;
		return item != null ? item.messageLite : null;
	}
	
	public ResultCache.Item querySearchResultCache(int type) {
		String key = SearchModel.getInstance().getSearchReuslt(type);
		return key != null ? ResultCache.getInstance().get(key) : null;
	}
	
	/**
	 * Only slots holding JSON text parse. A slot holding a class name fails to parse and yields
	 * null, as does an empty slot.
	 */
	public JSONObject querySearchResultJson(int type) {
		try {
			String key = SearchModel.getInstance().getSearchReuslt(type);
			return key == null ? null : new JSONObject(key);
		} catch (Exception e) {			
			return null;
		}
	}
	
	public int getSearchResultError() {
		return SearchModel.getInstance().getError();
	}
	
	public int getSearchResultErrorRequestId() {
		return SearchModel.getInstance().getErrorRequestId();
	}

	public int getSearchResultTypeWhenError() {
		return SearchModel.getInstance().getErrorSearchType();
	}

    /**
     * 往searchModel插入数据
     * 
     * @param key
     *            插入的键
     * @param result
     *            插入的结果，resultType为0则插入json，否则插入对象
     * @param resultType
     *            插入的结果类型
     */
	public void insertSearchResultByType(int key, Object result, int resultType) {
		// Mode 0 accepts only a String. The object path also caches the PoiList, FootRoute and
		// BusCrossCityRoute entries through setSearchResultObject.
		if (resultType == 0) {
			if (result instanceof String) {
				SearchModel.getInstance().setSearchReuslt(key, (String) result);
			} else {
				throw new ClassCastException();
			}
		} else {
			SearchModel.getInstance().setSearchResultObject(key, result);
		}
	}
	
	/**
	 * For example, 1061 gives its network message followed by "(1061)".
	 */
	public String getSearchErrorInfo(int error) {
		return SearchModel.getInstance().getErrorInfo(error)
				+ SearchModel.getInstance().getErrorNoTextInfo(error);
	}
	
	public void regSearchModel(Observer observer) {
	}

	public void unRegSearchModel(Observer observer) {
	}

	public SearchModel getSearchModelInstance() {
		return SearchModel.getInstance();
	}

	public void saveRequest(int requestId,String param) {
	    SearchModel.getInstance().saveRequest(requestId, param);
	}

	public String getRequestInfo(int requestId) {
	    return SearchModel.getInstance().getRequestInfo(requestId);
	}

	/**
	 * Returns the model's live list, not a copy.
	 */
	public List<PoiResult> getPoiResultList() {
		return SearchModel.getInstance().poiResultArr;
	}
}
