/*
 * The caller supplies the URL, whether to fetch synchronously, and the handler that receives the
 * response.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

/**
 * Fetches the map's recommend data from a URL.
 */
public interface RecommendRequest {
    void requestRecommendData(String url, boolean isSync, NirvanaResponseHandlerInterface responseHandlerInterface);
}
