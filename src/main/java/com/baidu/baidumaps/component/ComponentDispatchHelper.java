/*
 * Builds an INVOKE request for the component named in the token, sets the event id as the target
 * parameter, copies every param into it, and invokes it through the component manager.
 */
package com.baidu.baidumaps.component;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component2.message.base.ComToken;

import java.util.Map;

/**
 * Hands an event to a component: an INVOKE request with the event as target and the params.
 */
public class ComponentDispatchHelper {

    /** False when the component is missing or refuses the event. */
    public static boolean dispatch(String comToken, String eventId, Map<String, Object> params) {
        ComRequest request = new DefaultComRequestFactory().newComRequest(
                ComToken.fromTokenString(comToken).getComId(), ComRequest.INVOKE);
        request.getParams().setTargetParameter(eventId);
        // Null params send the request with only the target; each value goes in unchanged under
        // its own key.
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                request.getParams().setParameter(e.getKey(), e.getValue());
            }
        }
        try {
            // The result of invoke is not read; success means only that no ComException was
            // thrown.
            ComponentManager.getComponentManager().invoke(request);
            return true;
        } catch (ComException e) {
            return false;
        }
    }
}
