/*
 * Ties a page's class name and arguments to its live page object; the page field stays
 * package-private, so TaskManager reads it directly.
 */
package com.baidu.mapframework.app.fpstack;

import android.os.Bundle;

/**
 * One entry of the page history: the page's class name, its arguments and the shown page.
 */
public class HistoryRecord {
    public final String pageName;
    public final Bundle args;
    final BasePage page;

    HistoryRecord(String pageName, Bundle args, BasePage page) {
        this.pageName = pageName;
        this.args = args;
        this.page = page;
    }

    public BasePage getPage() {
        return page;
    }
}
