/*
 * Lets a host decide how URLs are handled; by default it takes the activity from
 * TaskManagerFactory's container.
 */
package com.baidu.mapframework.webview.core;

import android.app.Activity;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * What the page's host does with a URL the page goes to, and the activity it runs in.
 */
public interface ICoreWebViewClient {

    /**
     * @return true when the URL was taken care of here and the web view must not load it
     */
    boolean shouldOverrideUrlLoading(String url);

    default Activity getActivity() {
        // Implementers that know their own activity override this, as CoreWebView does when its
        // context is one.
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }
}
