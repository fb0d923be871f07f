package com.baidu.mapframework.component.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * On the console-log channel the page logs its message URLs: they go to the component web view.
 */
class ComWebChromeClient extends WebChromeClient {

    private static final String MESSAGE_SCHEME = "bdscheme://";

    private final ComWebView comWebView;

    ComWebChromeClient(ComWebView comWebView) {
        this.comWebView = comWebView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        if (message != null && message.startsWith(MESSAGE_SCHEME)) {
            // The protocol result becomes the return value, which tells WebView whether the
            // message was consumed.
            return comWebView.analyzeProtocol(comWebView, message);
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
