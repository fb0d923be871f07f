/*
 * Shows a vertical white page: a title taken from the addinfo argument or else the static title,
 * over the static panel, which is consumed once.
 */
package com.baidu.baidumaps.poi.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.BasePage;

/**
 * A page showing a title over a panel (the city or address list to pick from). It is opened by
 * class name, so the title and panel are handed over through the static setters first; opened
 * with an "addinfo" argument (RouteUtil.PAGE_CITY_LIST), it shows that as its title.
 */
public class BMCityListAlertPage extends BasePage {
    private static String sTitle;
    private static View sCustomPanel;

    public static void setTitle(String title) {
        sTitle = title;
    }

    public static void setCustomPanel(View panel) {
        sCustomPanel = panel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(getActivity());
        Bundle args = getArguments();
        // An addinfo key wins even when its value is null; otherwise the last setTitle value
        // shows, and it stays set for later openings.
        title.setText(args != null && args.containsKey("addinfo") ? args.getString("addinfo") : sTitle);
        title.setTextSize(18);
        // Padding is given in pixels.
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        View panel = sCustomPanel;
        // The panel is cleared once taken, so each setCustomPanel serves one view creation and the
        // static field stops holding the view.
        sCustomPanel = null;
        if (panel != null) {
            // A view can have only one parent, so a panel still inside another layout is detached
            // first.
            if (panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            root.addView(panel);
        }
        return root;
    }
}
