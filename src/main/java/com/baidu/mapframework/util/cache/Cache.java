/*
 * Ties LruCache to this package; each entry counts as one unless a subclass overrides sizeOf, as
 * CacheFactory does.
 */
package com.baidu.mapframework.util.cache;

import android.util.LruCache;

/**
 * A bounded memory cache: get and put by key, the least recently used entry goes first when the
 * cache is full.
 */
public class Cache<K, V> extends LruCache<K, V> {

    public Cache(int maxSize) {
        super(maxSize);
    }
}
