/*
 * Takes no arguments, so the listener is not told whether the header or the footer fired.
 */
package com.baidu.mapframework.widget.pulltofresh;

/**
 * Called when a pulled header or footer is released past its height.
 */
public interface OnRefreshListener {

    public void onRefresh();
}
