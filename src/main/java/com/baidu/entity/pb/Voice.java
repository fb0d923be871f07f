package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

/** A voice answer, kept whole under the voice result slot (no field is read here). */
public final class Voice extends MessageMicro {
}
