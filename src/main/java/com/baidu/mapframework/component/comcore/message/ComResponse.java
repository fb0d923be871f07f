/*
 * Wraps a component's answer value of type T.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * A component's answer.
 */
public class ComResponse<T> {
    private final T value;

    public ComResponse(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
