/*
 * The callbacks through which ComponentManager.request reports a result or a failure.
 */
package com.baidu.mapframework.component.comcore.message;

import com.baidu.mapframework.component.comcore.exception.ComException;

/**
 * Receives the answer to a QUERY request on the main thread.
 */
public interface ComResponseHandler<T> {

    /**
     * A ComException thrown here is passed back to onNetworkFailed of this same handler.
     */
    void onNetworkFinish(ComRequest request, ComResponse<T> response) throws ComException;

    void onNetworkFailed(int errCode, String errMessage);
}
