/*
 * Names the choices a request is described with; SearchParams writes them by name into its formed
 * JSON.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * How a request is sent and in which form its answer comes back.
 */
public class EngineParams {
    public enum DataFormat {
        PROTOBUF, JSON
    }

    public enum HttpMethod {
        GET, POST
    }
}
