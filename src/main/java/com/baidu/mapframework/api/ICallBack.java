/*
 * Lets a component's search report its end in one of three ways: an answer, an error text, or a
 * cancellation.
 */
package com.baidu.mapframework.api;

/** Gets the answer of a component's search. */
public interface ICallBack {
    /**
     * @param json   the answer as JSON text where there is one, else null
     * @param result the answer itself
     */
    void onComplete(String json, Object result);

    void onError(String error);

    /** A newer search of the same kind took this one's place. */
    void onCancel();
}
