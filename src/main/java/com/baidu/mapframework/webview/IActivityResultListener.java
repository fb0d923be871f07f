/*
 * Callbacks that a page host passes on to its handlers; the two boolean ones report whether this
 * handler consumed the result.
 */
package com.baidu.mapframework.webview;

import android.content.Intent;
import android.os.Bundle;

/**
 * A handler that waits for an activity result, a page's answer or a permission result.
 */
public interface IActivityResultListener {

    /**
     * @return true when the result was this handler's
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * @return true when the page's answer was this handler's
     */
    boolean onBackFromOtherPage(Bundle args);

    /**
     * There is no return value, so a handler cannot claim a permission result.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
