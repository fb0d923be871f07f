/*
 * Base class for the route template's bottom cards. A subclass overrides needFullScreen to allow
 * pulling the card up, and the collapsed height comes from measuring the card itself.
 */
package com.baidu.mapframework.common.card;

import android.content.Context;
import android.view.View;

import com.baidu.mapframework.scenefw.Card;

/**
 * A bottom card of the route search template: it shows getCardBottomHeight pixels while
 * collapsed, and one that needs the full screen can be pulled up to the top.
 */
public class RouteBottomBaseCard extends Card {
    public RouteBottomBaseCard(Context context) {
        super(context);
    }

    public boolean needFullScreen() {
        return false;
    }

    /** The card's own height at the screen's width. */
    public int getCardBottomHeight() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Measures with the exact screen width and an unbounded height, so the result is the
        // content's natural height. This replaces the card's earlier measurement.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }
}
