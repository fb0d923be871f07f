/*
 * Catches navigations to the wallet scheme and hands the whole address, with its order form, to
 * the payment API. When that API reports a status, the page is sent to its return_url with
 * pay_status added as a query parameter.
 */
package com.baidu.mapframework.webview.intercepter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.api.ComPayApiImp;
import com.baidu.mapframework.api.PayCallback;
import com.baidu.mapframework.webview.core.ICoreWebViewClient;
import com.baidu.mapframework.webview.core.ICoreWebViewIntercepter;

/**
 * Takes a page's way to the wallet's cashier, bdwallet://pay?&lt;order form&gt;: the app's wallet
 * takes the payment, then the page goes on to its return_url with the "pay_status".
 */
public class BaiduWalletIntercepter implements ICoreWebViewIntercepter {

    private static final String WALLET_SCHEME = "bdwallet://";

    private final ICoreWebViewClient client;

    public BaiduWalletIntercepter(ICoreWebViewClient client) {
        this.client = client;
    }

    @Override
    public boolean intercept(String url) {
        // startsWith is case-sensitive, so only the lowercase scheme is caught.
        if (url == null || !url.startsWith(WALLET_SCHEME)) {
            return false;
        }
        // Read before the request so the callback can use it; Uri.appendQueryParameter adds
        // ?pay_status=<status> to a return address with no query, or &pay_status=<status> to one
        // that has a query.
        final String back = Uri.parse(url).getQueryParameter("return_url");
        ComPayApiImp.getInstance().requestPay(url, new PayCallback() {
            @Override
            public void onPayStatusChanged(int status, Bundle result) {
                // With no return_url the reported status is dropped.
                if (!TextUtils.isEmpty(back)) {
                    client.shouldOverrideUrlLoading(Uri.parse(back).buildUpon()
                            .appendQueryParameter("pay_status", String.valueOf(status)).build().toString());
                }
            }
        });
        return true;
    }
}
