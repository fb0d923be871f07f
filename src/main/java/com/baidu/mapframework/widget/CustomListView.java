/*
 * Adds nothing to ListView; having only the two-argument constructor, it is made from a layout or
 * with explicit attributes.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that PullToRefreshCustomListView builds on; callers customise it further.
 */
public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
