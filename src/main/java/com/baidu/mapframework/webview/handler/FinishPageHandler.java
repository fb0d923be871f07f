/*
 * Closes the current page by asking the task manager to navigate back, answering OK when it did
 * and FAILED when it did not.
 */
package com.baidu.mapframework.webview.handler;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

/**
 * "finishPage" closes the page that shows the web view.
 */
public class FinishPageHandler implements IWebSDKMessageHandler {

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        boolean closed = TaskManagerFactory.getTaskManager().navigateBack(null);
        callback.onResponse(Results.of(closed ? Results.OK : Results.FAILED));
    }
}
