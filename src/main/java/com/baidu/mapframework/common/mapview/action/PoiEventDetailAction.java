/*
 * Fills one TextView with an event's title and content and shows it. The panel's visibility is its
 * open state; creation does nothing, and destruction hides the panel.
 */
package com.baidu.mapframework.common.mapview.action;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.util.acd.Stateful;

/**
 * The panel of a map event (a POI or road condition event): its "title" and "content" from the
 * Bundle. It closes when the map layout is detached.
 */
public class PoiEventDetailAction implements Stateful {
    private final TextView mPanel;

    public PoiEventDetailAction(View layout) {
        mPanel = (TextView) layout.findViewById(R.id.poi_event_panel);
    }

    @Override
    public void onStateCreate() {
    }

    @Override
    public void onStateDestroy() {
        dismissPopupWindow();
    }

    public void showPopupWindow(Bundle bundle) {
        // A null bundle leaves the panel as it was.
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("title", "");
        String content = bundle.getString("content", "");
        // Missing keys read as empty strings. With empty content only the title shows; otherwise
        // the title and content go on separate lines, so "Jam" and "Slow" become "Jam\nSlow".
        mPanel.setText(content.isEmpty() ? title : title + "\n" + content);
        mPanel.setVisibility(View.VISIBLE);
    }

    public void dismissPopupWindow() {
        mPanel.setVisibility(View.GONE);
    }

    public boolean isPopupWindowShowing() {
        return mPanel.getVisibility() == View.VISIBLE;
    }
}
