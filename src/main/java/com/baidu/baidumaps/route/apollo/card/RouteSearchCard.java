/*
 * Card at the top of route search scenes that can report its own height and never takes the back
 * key.
 */
package com.baidu.baidumaps.route.apollo.card;

import android.content.Context;
import android.view.View;

import com.baidu.mapframework.scenefw.Card;

/**
 * The top card of the route search scenes.
 */
public class RouteSearchCard extends Card {
    public RouteSearchCard(Context context) {
        super(context);
    }

    /** The card's own height at the screen's width: how far it slides out. */
    public int getCardTopHeight() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Measured at exactly the screen width with an unconstrained height, so the result is the
        // content's full natural height, whatever the current layout.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /** True when the card took the back key itself. */
    public boolean onBackPressed() {
        return false;
    }
}
