/*
 * Wraps several decoded messages; getResult hands back the same list given to the constructor, so
 * changes made to that list show in this result.
 */
package com.baidu.platform.comapi.newsearch.result;

import com.google.protobuf.micro.MessageMicro;

import java.util.List;

/**
 * An answer of several protobuf messages, in the order sent.
 */
public class ProtobufListResult extends AbstractSearchResult {
    private final List<MessageMicro> result;

    public ProtobufListResult(int requestId, int resultType, List<MessageMicro> result) {
        super(requestId, resultType);
        this.result = result;
    }

    public List<MessageMicro> getResult() {
        return result;
    }
}
