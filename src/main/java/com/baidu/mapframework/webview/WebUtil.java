/*
 * Matches a URL's host against a fixed list of domains.
 */
package com.baidu.mapframework.webview;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Facts about the addresses that web views load.
 */
public class WebUtil {

    /** The app's own domains: their pages may call every native handler. */
    public static final String[] OWN_DOMAINS = {"baidu.com", "maps.example"};

    public static boolean isUrlBaiduDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // A URL with no host, such as a relative one, never matches.
        if (host == null) {
            return false;
        }
        for (String domain : OWN_DOMAINS) {
            // A subdomain matches only through a dot: "m.baidu.com" matches, "notbaidu.com" does
            // not.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
