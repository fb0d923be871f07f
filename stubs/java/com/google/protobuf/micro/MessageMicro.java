package com.google.protobuf.micro;

/**
 * Stand-in for the protobuf micro runtime's message base class (the runtime is not served by any
 * registry). The message classes of com.baidu.entity.pb extend it; callers use it only as the
 * common type of a result message.
 */
public abstract class MessageMicro {
}
