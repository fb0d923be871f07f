package com.baidu.entity.pb;

/** A walking, running or riding route (result types 31, 928, 926). */
public final class WalkPlan extends RoutePlan {
}
