/*
 * Wraps the raw answer bytes; getResult returns the very array given to the constructor, not a
 * copy.
 */
package com.baidu.platform.comapi.newsearch.result;

/**
 * An answer in raw bytes (UTF-8 text).
 */
public class ByteArrayResult extends AbstractSearchResult {
    private final byte[] result;

    public ByteArrayResult(int requestId, int resultType, byte[] result) {
        super(requestId, resultType);
        this.result = result;
    }

    public byte[] getResult() {
        return result;
    }
}
