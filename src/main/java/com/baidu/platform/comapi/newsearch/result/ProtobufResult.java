/*
 * Wraps one decoded message, held as the general MessageMicro type, so a caller casts it to the
 * message it expects.
 */
package com.baidu.platform.comapi.newsearch.result;

import com.google.protobuf.micro.MessageMicro;

/**
 * An answer that is one protobuf message.
 */
public class ProtobufResult extends AbstractSearchResult {
    private final MessageMicro result;

    public ProtobufResult(int requestId, int resultType, MessageMicro result) {
        super(requestId, resultType);
        this.result = result;
    }

    public MessageMicro getResult() {
        return result;
    }
}
