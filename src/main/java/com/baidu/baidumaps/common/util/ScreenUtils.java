/*
 * Converts dp to pixels and reads screen facts from the context's resources.
 */
package com.baidu.baidumaps.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    public static int dip2px(int dip, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The height left to the app's views: the screen height less the status bar. */
    public static int getViewScreenHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // The platform's status_bar_height dimen is looked up by name; when it is not found (id
        // 0), nothing is subtracted.
        int statusBar = id > 0 ? res.getDimensionPixelSize(id) : 0;
        return res.getDisplayMetrics().heightPixels - statusBar;
    }

    /** True on large screens, where the zoom buttons go to the right. */
    public static boolean zoomPlaceHolderRight(Context context) {
        // Masks out the size bits of screenLayout, so large and xlarge both compare at or above
        // LARGE.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
