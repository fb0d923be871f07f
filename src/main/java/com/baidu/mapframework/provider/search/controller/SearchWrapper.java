/*
 * Base for the per-search wrappers. A subclass fills searchParams in createSearchParams, usually
 * from its constructor, and its executeSearch wraps those params in a SearchRequest and passes it
 * to sendRequest. sendRequest sends the request, records its params with SearchResolver under the
 * request ID and returns that ID.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.baidumaps.ugc.usercenter.http.Md5;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchproxy.ProxySearcher;
import com.baidu.mapframework.searchproxy.ProxySearcherCreator;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchWrapper {

    public SearchParams searchParams;

    /**
     * 发送搜索请求，根据相应的搜索类型，进行向后台发送数据
     *
     * @return 搜索请求的 ID
     */
    abstract int executeSearch();

    /**
     * Sends first, then stores the params as JSON, built with the current URL provider, under the
     * same ID that is returned.
     */
    protected int sendRequest(SearchRequest request) {
        ProxySearcher proxySearcher = ProxySearcherCreator.getSearcher();
        proxySearcher.sendRequest(request);
        // save request params to SearchResolver instance
        SearchResolver.getInstance().saveRequest(request.getRequestId(),
                request.getSearchParams().formJsonData(UrlProviderFactory.getUrlProvider()));
        return request.getRequestId();
    }

    /**
     * 创建搜索所需的参数对象
     */
    public void createSearchParams() {
    }

    //增加带统计id参数到请求（已有则配置有效）
    protected Map<String, Object> addSeId(Map<String, Object> extrasParams) {
        // A null map is replaced by a new HashMap, so callers must use the returned map rather
        // than the one they passed in.
        if(null == extrasParams){
            extrasParams = new HashMap<>();
        }
        String seId;
        // An existing se_id must be a String; it is taken out of the map so that it travels only
        // inside ldata. Otherwise a new ID is the MD5 of the device CUID joined with the current
        // time in milliseconds.
        if (extrasParams != null
                && extrasParams.containsKey("se_id")) {
            seId = (String) extrasParams.get("se_id");
            extrasParams.remove("se_id");
        } else {
            seId = Md5.md5s(SysOSAPIv2.getInstance()
                    .getCuid() + System.currentTimeMillis());
        }
        // Example: {se_id=abc, ldata={"k":1}} becomes {ldata={"k":1,"se_id":"abc"}}. If ldata is
        // not valid JSON the exception is swallowed, leaving se_id removed and ldata unchanged.
        try {
            JSONObject jo;
            if (null != extrasParams
                    && extrasParams.containsKey("ldata")) {
                jo = new JSONObject((String) extrasParams.get("ldata"));
            } else {
                jo = new JSONObject();
            }
            jo.put("se_id", seId);
            extrasParams.put("ldata", jo.toString());
        } catch (JSONException e) {
            // ldata 解析失败时不写入统计 id
        }
        return extrasParams;
    }
}
