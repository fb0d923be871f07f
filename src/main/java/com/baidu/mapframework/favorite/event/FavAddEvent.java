/*
 * A plain data holder whose fields are set directly, without checks.
 */
package com.baidu.mapframework.favorite.event;

/**
 * Posted on the EventBus after a favourite is added: code is the result, type 1 places, 0 routes.
 */
public class FavAddEvent {
    public int code;
    public int type;
}
