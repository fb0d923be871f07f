package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

/** How an indoor place is shown (kept by list items; no field is read here). */
public final class Template extends MessageMicro {
}
