/*
 * Used by CustomScrollView, which reports NULL when it has no child, and by RouteSceneScrollView.
 */
package com.baidu.mapframework.widget;

/**
 * Where a scrolling panel rests: pulled up to the top, in the middle, down at the bottom, or
 * nowhere yet.
 */
public enum PageScrollStatus {
    TOP, MID, BOTTOM, NULL
}
