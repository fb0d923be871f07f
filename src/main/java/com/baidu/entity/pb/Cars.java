package com.baidu.entity.pb;

/** A car route (result type 801). */
public final class Cars extends RoutePlan {
}
