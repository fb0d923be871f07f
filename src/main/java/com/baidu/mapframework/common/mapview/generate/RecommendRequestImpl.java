/*
 * Fetches recommendation data by handing a URL and a response handler to an HTTP helper, through
 * one lazily created shared instance.
 */
package com.baidu.mapframework.common.mapview.generate;

import android.support.annotation.Keep;

import com.baidu.mapframework.common.mapview.RecommendRequest;
import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;

@Keep
public final class RecommendRequestImpl implements RecommendRequest{

    private RecommendRequestImpl() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once,
     * at that point, under the JVM's class-initialisation guarantee.
     */
    private static final class HOLDER {
        static final RecommendRequest INSTANCE = new RecommendRequestImpl();
    }

    public static RecommendRequest getInstance() {
        return HOLDER.INSTANCE;
    }

    private BMRetrofit mRetrofit = new BMRetrofit();

    @Override
    public void requestRecommendData(String url, boolean isSync, NirvanaResponseHandlerInterface responseHandlerInterface) {
        // A fresh request builder is made for every call, and isSync selects blocking or
        // asynchronous execution.
        mRetrofit.build().getRequest(isSync, url, null, null, responseHandlerInterface);
    }
}
