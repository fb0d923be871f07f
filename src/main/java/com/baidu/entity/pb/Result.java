package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

/** The header message of a list answer; the result type travels with the answer itself. */
public final class Result extends MessageMicro {
}
