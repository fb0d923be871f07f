/*
 * Names the component it targets and the action, and carries a replaceable parameter object.
 */
package com.baidu.mapframework.component.comcore.message;

import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;

/**
 * A request to a component: INVOKE is answered at once, QUERY later through a handler.
 */
public class ComRequest {
    /**
     * ComponentManager does not read the action. Whether an answer is immediate or posted depends
     * on calling invoke or request.
     */
    public static final String INVOKE = "INVOKE";
    public static final String QUERY = "QUERY";

    private final String componentId;
    private final String action;
    /**
     * Starts out non-null; setParams replaces it wholesale, and a null passed there makes
     * getParams return null.
     */
    private ComBaseParams params = new ComBaseParams();

    public ComRequest(String componentId, String action) {
        this.componentId = componentId;
        this.action = action;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getAction() {
        return action;
    }

    public ComBaseParams getParams() {
        return params;
    }

    public void setParams(ComBaseParams params) {
        this.params = params;
    }
}
