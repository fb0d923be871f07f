/*
 * onDownloadSucCess also fires at once, on the caller's thread, for a memory-cache hit.
 */
package com.baidu.mapframework.widget;

import android.graphics.Bitmap;

/**
 * Told on the main thread how a GlideImgManager load of a URL ended.
 */
public interface GlideDownloadListener {

    void onDownloadSucCess(Bitmap bitmap);

    void onDownloadFail();
}
