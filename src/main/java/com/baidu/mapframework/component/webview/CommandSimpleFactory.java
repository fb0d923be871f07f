/*
 * Maps a page's invokeEvent name to the command that handles it. Most events become a plain
 * BaseCommand carrying a ComWebView message code, and "request" gets ComRequestCommand.
 */
package com.baidu.mapframework.component.webview;

/**
 * Makes the command for an invokeEvent of a component's page; null for an event with none.
 */
public class CommandSimpleFactory {

    /**
     * comId plays no part in the choice, and each call returns a new command.
     */
    public static BaseCommand createCommand(String comId, String invokeEvent) {
        if (invokeEvent == null) {
            return null;
        }
        switch (invokeEvent) {
            case "changePage":
                return new BaseCommand(ComWebView.INTERNAL_MSG_CHANGE_PAGE);
            case "widget":
                return new BaseCommand(ComWebView.INTERNAL_MSG_WIDGET);
            case "webSdkReady":
                return new BaseCommand(ComWebView.INTERNAL_MSG_WEB_PAGE_READY);
            case "needRefresh":
                return new BaseCommand(ComWebView.MSG_NEED_REFRESH);
            case "transPara":
                return new BaseCommand(ComWebView.INTERNAL_MSG_TRANS_PARA);
            case "request":
                return new ComRequestCommand();
            // Unknown events give null, as a null event does, so callers must check the result
            // before executing it.
            default:
                return null;
        }
    }
}
