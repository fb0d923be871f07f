/*
 * A plain data holder whose public fields are set directly, without checks.
 */
package com.baidu.mapframework.favorite.event;

/**
 * Posted on the EventBus after a favourite is renamed: code is the result, type 1 places, 0 routes.
 */
public class FavUpdateCidEvent {
    public int code;
    public int type;
}
