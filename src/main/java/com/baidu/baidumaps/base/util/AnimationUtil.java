/*
 * Fades views in and out with the view property animator, cancelling any running fade first so
 * that the latest call decides the outcome.
 */
package com.baidu.baidumaps.base.util;

import android.view.View;

/**
 * Fades views in and out.
 */
public class AnimationUtil {
    private static final int DEFAULT_DURATION = 300;

    /** Shows the view and fades it to opaque over the duration (ms). */
    public static void alphaVisible(View view, int duration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // A view that is already visible keeps its current alpha and fades up from there, so
        // calling this on a shown view does not flash it to transparent.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1).setDuration(duration).start();
    }

    public static void alphaDisappear(View view) {
        alphaDisappear(view, DEFAULT_DURATION);
    }

    /** Fades the view out over the duration (ms), then hides it at full alpha, so that showing it again shows it. */
    public static void alphaDisappear(final View view, int duration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // The end action runs only when the fade completes, not when a later alphaVisible cancels
        // it, so a fade-in is never undone by a stale hide.
        view.animate().alpha(0).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1);
            }
        }).start();
    }
}
