/*
 * The host implements this to receive a component page's messages as android Message objects.
 */
package com.baidu.mapframework.component.webview;

import android.os.Message;

/**
 * Gets the messages of a component's web page (page changes, widgets, ready, refresh, errors).
 */
public interface ComWebViewListener {

    void onComWebViewMessage(Message msg);
}
