/*
 * getSearcher builds the shared searcher lazily, once, under the class lock; newSearcher gives a
 * fresh searcher on every call, with its own pending requests and listeners.
 */
package com.baidu.mapframework.searchproxy;

/**
 * The shared searcher, whose answers are stored in SearchModel before its listeners get them, and
 * new searchers of their own, whose answers go straight to their listeners.
 */
public class ProxySearcherCreator {
    private static ProxySearcher sSearcher;

    public static synchronized ProxySearcher getSearcher() {
        if (sSearcher == null) {
            // true sends its answers through SearchModel and the dispatchers.
            sSearcher = new ProxySearcher(true);
        }
        return sSearcher;
    }

    /**
     * @param cacheSize the number of answers the caller means to keep; the in-process engine keeps
     *                  none, so it is not used
     */
    public static ProxySearcher newSearcher(int cacheSize) {
        return new ProxySearcher(false);
    }
}
