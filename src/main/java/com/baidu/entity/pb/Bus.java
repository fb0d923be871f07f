package com.baidu.entity.pb;

/** A bus route in a city (result type 14). */
public final class Bus extends RoutePlan {
}
