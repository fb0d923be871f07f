/*
 * A checked exception carrying only a message.
 */
package com.baidu.platform.comapi.newsearch.exception;

/**
 * A protobuf answer could not be read.
 */
public class ProtobufResultException extends Exception {
    public ProtobufResultException(String message) {
        super(message);
    }
}
