/*
 * Two checks that WebSDKController makes: the first before a message is sent to the page, the
 * second before a page's event goes to the handler. A false drops the message, and no answer is
 * sent.
 */
package com.baidu.mapframework.webview.core.websdk;

import org.jetbrains.annotations.NotNull;

/**
 * Decides which messages pass, in each direction: true lets the message through.
 */
public interface IWebSDKMessageFilter {

    boolean nativeToJavascriptFilter(@NotNull WebSDKMessage message);

    boolean javascriptNativeToFilter(@NotNull WebSDKMessage message);
}
