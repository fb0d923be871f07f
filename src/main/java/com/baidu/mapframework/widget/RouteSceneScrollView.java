/*
 * init builds the single child: a vertical column with a blank view above contentLayout, which
 * callers fill. Callers set the blank height and the TOP and BOTTOM offsets. updateStatus scrolls
 * to an offset and reports status changes; with page status on, a release or fling also ends in
 * updateStatus. A status set without animation is applied again in onLayout, once the content is
 * tall enough to reach it.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The scrolling bottom of the route search template: a blank area over the content layout that
 * holds the bottom card. At the BOTTOM status's scroll offset the card shows its bottom part, at
 * the TOP one it covers the screen. Touches on the blank area go through to the views below.
 * With page scroll status enabled, a release or fling settles on TOP or BOTTOM.
 */
public class RouteSceneScrollView extends ScrollView {

    public interface OnScrollViewTouchListener {
        void onScrollViewTouchDown();

        void onScrollViewTouchUp();
    }

    public interface OnScrollChangeListener {
        void onScroll(int deltaY);

        void onStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt);
    }

    private View blankView;
    private FrameLayout contentLayout;
    private OnScrollViewTouchListener touchListener;
    private OnScrollChangeListener scrollChangeListener;
    /**
     * Changed only by updateStatus; starts as BOTTOM without any scroll being applied.
     */
    private PageScrollStatus status = PageScrollStatus.BOTTOM;
    /**
     * false stops dragging and interception; dispatchTouchEvent still reports down and up to the
     * touch listener.
     */
    private boolean scrollAvailable = true;
    private boolean enablePageScrollStatus;
    /**
     * Set by an updateStatus without animation; ScrollView clamps scrollTo to its range, so before
     * layout that scroll can fall short.
     */
    private boolean pendingScroll;
    /**
     * Set by fling, which super.onTouchEvent calls on release, so the release check in
     * onTouchEvent keeps the fling's status.
     */
    private boolean flung;
    /**
     * A touch-down above this height, in content coordinates, is refused.
     */
    private int blankHeight;
    private int topScrollY;
    private int bottomScrollY;

    public RouteSceneScrollView(Context context) {
        super(context);
        init();
    }

    public RouteSceneScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        blankView = new View(getContext());
        contentLayout = new FrameLayout(getContext());
        // Height 0 until setBlankHeight.
        column.addView(blankView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        column.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // ScrollView takes one direct child, so further views go into getContentLayout() rather
        // than this view.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public void setOnScrollViewTouchListener(OnScrollViewTouchListener listener) {
        touchListener = listener;
    }

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /**
     * Also kept in blankHeight for the touch test; the new height shows on the next layout pass.
     */
    public void setBlankHeight(int height) {
        blankHeight = height;
        blankView.getLayoutParams().height = height;
        blankView.requestLayout();
    }

    /** A card that can go full screen gets content at least as tall as this view. */
    public void setEnablePageScrollStatus(boolean enable) {
        enablePageScrollStatus = enable;
        // Re-measures so onMeasure applies or drops the minimum height.
        requestLayout();
    }

    public void setScrollAvailable(boolean available) {
        scrollAvailable = available;
    }

    /** The scroll offsets of the TOP and BOTTOM statuses; MID lies half way. */
    public void setStatusHeight(int top, int bottom) {
        topScrollY = top;
        bottomScrollY = bottom;
    }

    public PageScrollStatus getStatus() {
        return status;
    }

    public void updateStatus(PageScrollStatus toStatus, boolean showAnim) {
        // MID uses the midpoint: TOP 600 and BOTTOM 200 give 400, with integer division.
        int y = offsetOf(toStatus);
        if (showAnim) {
            // An animated scroll leaves pendingScroll unset, so onLayout does not apply it again.
            smoothScrollTo(0, y);
        } else {
            scrollTo(0, y);
            pendingScroll = true;
        }
        // The listener hears only real changes, and hears them at once, before an animated scroll
        // ends.
        if (toStatus != status) {
            PageScrollStatus old = status;
            status = toStatus;
            if (scrollChangeListener != null) {
                scrollChangeListener.onStatusChanged(old, toStatus);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With page status on, contentLayout is at least as tall as the size given to this view,
        // whatever the spec's mode, so the card can scroll up to fill it.
        int minHeight = enablePageScrollStatus ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        // Set only on change, since setMinimumHeight requests a layout.
        if (contentLayout.getMinimumHeight() != minHeight) {
            contentLayout.setMinimumHeight(minHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A scroll asked for before the content was laid out is applied now.
        if (pendingScroll) {
            pendingScroll = false;
            scrollTo(0, offsetOf(status));
        }
    }

    /**
     * Any other status, NULL included, maps to the BOTTOM offset.
     */
    private int offsetOf(PageScrollStatus st) {
        return st == PageScrollStatus.TOP ? topScrollY
                : st == PageScrollStatus.MID ? (topScrollY + bottomScrollY) / 2 : bottomScrollY;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            // Reported against the BOTTOM offset: BOTTOM 200 and scrollY 350 report 150, and a
            // scroll below BOTTOM reports a negative value.
            scrollChangeListener.onScroll(t - bottomScrollY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // getY is in view coordinates, so scrollY is added to get the content position.
            // Example: blank height 500, scrolled 300, touch at y 150 gives 450 < 500. Returning
            // false on DOWN means the rest of that gesture never reaches this view.
            if (ev.getY() + getScrollY() < blankHeight) {
                return false;
            }
            if (touchListener != null) {
                touchListener.onScrollViewTouchDown();
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchListener != null) {
            touchListener.onScrollViewTouchUp();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off it never intercepts, leaving moves to the children.
        return scrollAvailable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollAvailable) {
            // Returning false, DOWN included, leaves the event to the parent.
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset for each gesture; fling sets it during super.onTouchEvent when the release
            // starts a fling.
            flung = false;
        }
        boolean handled = super.onTouchEvent(ev);
        // Runs after super, so a fling on release has already chosen the status. Example: TOP 600,
        // BOTTOM 200, released at 450 gives 900 > 800, so TOP; released at 400 gives 800, which is
        // not greater, so BOTTOM.
        if (enablePageScrollStatus && !flung && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            updateStatus(getScrollY() * 2 > topScrollY + bottomScrollY ? PageScrollStatus.TOP : PageScrollStatus.BOTTOM, true);
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        // Positive velocity, which moves toward a larger scrollY, picks TOP; zero or negative
        // picks BOTTOM, whatever the speed or distance.
        if (!enablePageScrollStatus) {
            super.fling(velocityY);
            return;
        }
        flung = true;
        // ScrollView's own fling does not run; only the animated scroll to the chosen status does.
        updateStatus(velocityY > 0 ? PageScrollStatus.TOP : PageScrollStatus.BOTTOM, true);
    }
}
