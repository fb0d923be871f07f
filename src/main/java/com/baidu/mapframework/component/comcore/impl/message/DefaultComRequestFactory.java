/*
 * Builds ComRequest instances from a component id and an action.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComRequest;

/**
 * Makes component requests.
 */
public class DefaultComRequestFactory {

    public ComRequest newComRequest(String componentId, String action) {
        return new ComRequest(componentId, action);
    }
}
