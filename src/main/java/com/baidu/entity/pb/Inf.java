/*
 * Wraps one place's details as a single PoiResult.Contents, which is null until set and chainable.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

/** The detail of one place. */
public final class Inf extends MessageMicro {
    private PoiResult.Contents content;

    public PoiResult.Contents getContent() { return content; }
    public Inf setContent(PoiResult.Contents value) { content = value; return this; }
}
