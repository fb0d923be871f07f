/*
 * Takes the page's event messages from WebSDKController and answers through the given callback,
 * which sends the answer back with the message's callbackId.
 */
package com.baidu.mapframework.webview.core.websdk;

public interface IWebSDKMessageHandler {

    /**
     * Handles a message of the page and answers it through the callback.
     */
    void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback);
}
