/*
 * Base page that owns a MapWebView and passes activity results, returns from other pages and
 * permission results to it. initWebView must run before those callbacks reach the view; until then
 * the page falls back to its default handling.
 */
package com.baidu.mapframework.webview;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.BasePage;

public class MapWebViewPage extends BasePage {


    private MapWebView mapWebView;

    protected void initWebView(MapWebView webView) {
        webView.init();
        mapWebView = webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default handling runs only when no handler in the view consumed the result.
        if (mapWebView == null || !mapWebView.onWebActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackFromOtherPage(Bundle args) {
        if (mapWebView == null || !mapWebView.onBackFromOtherPage(args)) {
            super.onBackFromOtherPage(args);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the view; the base page's own handler is not called here.
        if (mapWebView != null) {
            mapWebView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
