/*
 * Checked exception that carries an integer error code alongside its message.
 */
package com.baidu.mapframework.component.comcore.exception;

/**
 * A component request that cannot be served: unknown component or target, or a failed answer.
 */
public class ComException extends Exception {
    private final int errorCode;

    public ComException(String message) {
        // Message-only failures get code -1.
        this(-1, message);
    }

    public ComException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
