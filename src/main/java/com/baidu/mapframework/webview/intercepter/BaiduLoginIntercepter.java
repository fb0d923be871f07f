/*
 * Catches navigations to either sign-in host and returns true, so the caller does not load them.
 * It then starts the account sign-in, and its callback writes the session cookie and passes the
 * page's u parameter back through the web view client. injectCookie can also run on its own before
 * a page loads. It reads the account state at call time, so it writes the session current at that
 * moment.
 */
package com.baidu.mapframework.webview.intercepter;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.webview.WebUtil;
import com.baidu.mapframework.webview.core.ICoreWebViewClient;
import com.baidu.mapframework.webview.core.ICoreWebViewIntercepter;

/**
 * Gives the app's pages the signed-in session as the BDUSS cookie, and takes a page's way to the
 * sign-in page: the app signs the user in, then the page goes on to its return address (u=).
 */
public class BaiduLoginIntercepter implements ICoreWebViewIntercepter {

    /**
     * Compared with String.equals, so only these exact host strings match and a subdomain does
     * not.
     */
    private static final String[] LOGIN_HOSTS = {"passport.baidu.com", "wappass.baidu.com"};

    /**
     * Receives the return address once sign-in finishes, so that page loads next.
     */
    private final ICoreWebViewClient client;

    public BaiduLoginIntercepter(ICoreWebViewClient client) {
        this.client = client;
    }

    /**
     * Sets the cookie on the app's domains before the view with these settings loads a page;
     * signed out, nothing is set.
     */
    public void injectCookie(WebSettings settings) {
        AccountManager account = AccountManager.getInstance();
        if (!account.isLogin()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // One cookie per domain in WebUtil.OWN_DOMAINS; the leading dot in domain= covers its
        // subdomains and path=/ covers every page there.
        for (String domain : WebUtil.OWN_DOMAINS) {
            cookieManager.setCookie("https://" + domain, "BDUSS=" + account.getBduss() + "; domain=." + domain + "; path=/");
        }
    }

    @Override
    public boolean intercept(String url) {
        // A null address skips Uri.parse and falls through as not handled.
        final Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !isLoginHost(uri.getHost())) {
            return false;
        }
        // The true returned below reports the navigation as taken before sign-in ends; the rest
        // happens in this callback.
        AccountManager.getInstance().login("normal_login", new Runnable() {
            @Override
            public void run() {
                // Written first, so the return page already carries the new session when it loads.
                injectCookie(null);
                String back = uri.getQueryParameter("u");
                // With no u parameter the page stays where it was.
                if (!TextUtils.isEmpty(back)) {
                    client.shouldOverrideUrlLoading(back);
                }
            }
        });
        return true;
    }

    /**
     * A null host never equals a listed host, so an address without one returns false.
     */
    private static boolean isLoginHost(String host) {
        for (String loginHost : LOGIN_HOSTS) {
            if (loginHost.equals(host)) {
                return true;
            }
        }
        return false;
    }
}
