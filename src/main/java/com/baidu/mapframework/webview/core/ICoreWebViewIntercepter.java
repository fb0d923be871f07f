package com.baidu.mapframework.webview.core;

/**
 * Takes the URLs of one kind (sign-in, wallet, open API) before the web view loads them.
 */
public interface ICoreWebViewIntercepter {

    /**
     * @return true when the URL was handled and must not be loaded
     */
    boolean intercept(String url);
}
