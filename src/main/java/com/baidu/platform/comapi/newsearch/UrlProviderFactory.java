/*
 * Lazily builds a single UrlProvider whose addresses are the host plus a fixed path.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * Gives the URL provider requests are formed with. The host comes from the system property
 * "search.host" (default http://localhost), so no run names a fixed server.
 */
public class UrlProviderFactory {
    private static UrlProvider sProvider;

    /**
     * synchronized ensures that only one provider is ever built. The host is read once, on the
     * first call, so later changes to the property have no effect.
     */
    public static synchronized UrlProvider getUrlProvider() {
        if (sProvider == null) {
            final String host = System.getProperty("search.host", "http://localhost");
            sProvider = new UrlProvider() {
                @Override
                public String getSearchUrl() {
                    return host + "/search";
                }

                @Override
                public String getShareUrl() {
                    return host + "/share";
                }
            };
        }
        return sProvider;
    }
}
