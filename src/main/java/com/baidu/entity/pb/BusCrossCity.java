package com.baidu.entity.pb;

/** A route across cities by train, plane or coach (result type 48). */
public final class BusCrossCity extends RoutePlan {
}
