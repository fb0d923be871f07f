/*
 * Holds a request's target string and a map of named values.
 */
package com.baidu.mapframework.component.comcore.impl.message.params;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a component request: the target (what is asked for) and named values.
 */
public class ComBaseParams {
    private String targetParameter;
    /**
     * Both putBaseParameter and setParameter write to this one map, so the same key written
     * through either one replaces the earlier value.
     */
    private final Map<String, Object> parameters = new HashMap<>();

    public String getTargetParameter() {
        return targetParameter;
    }

    public void setTargetParameter(String target) {
        targetParameter = target;
    }

    public void putBaseParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public Object getParameter(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        return parameters.get(key);
    }
}
