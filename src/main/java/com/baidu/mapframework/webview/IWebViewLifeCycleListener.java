/*
 * Two callbacks, one at each end of the web view's active period.
 */
package com.baidu.mapframework.webview;

/**
 * A handler that follows the web view's resume and pause.
 */
public interface IWebViewLifeCycleListener {

    void onWebViewResume();

    void onWebViewPause();
}
