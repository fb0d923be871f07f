/*
 * A ScrollView that tags itself in every constructor so a child can find it by tag. It reports how
 * far it has scrolled as a PageScrollStatus and gives up touch interception to an inner view. Both
 * setInnerView and setContinueScrollListener must be called for that to take effect. Until then it
 * intercepts like a plain ScrollView.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A page that scrolls up over the map, tagged {@link #TAG} so that a scrolling view inside it
 * (its inner view) can find it. While the inner view's listener says the touch continues the
 * inner scroll, this view does not take the touch.
 */
public class CustomScrollView extends ScrollView {

    public static final String TAG = "CustomScrollView";

    public interface OnContinueScrollStatus {
        /**
         * @return true when the touch goes on scrolling the inner view
         */
        boolean isContinueScroll(MotionEvent event);
    }

    /**
     * Only checked for non-null; whether to give up the touch is decided by the listener alone.
     */
    private View innerView;
    private OnContinueScrollStatus continueScrollListener;

    public CustomScrollView(Context context) {
        super(context);
        setTag(TAG);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(TAG);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTag(TAG);
    }

    public void setInnerView(View innerView) {
        this.innerView = innerView;
    }

    public void setContinueScrollListener(OnContinueScrollStatus listener) {
        this.continueScrollListener = listener;
    }

    /**
     * BOTTOM when not scrolled up, TOP when scrolled up fully, MID between; NULL with no content.
     */
    public PageScrollStatus getStatus() {
        if (getChildCount() == 0) {
            return PageScrollStatus.NULL;
        }
        // A scroll of zero or less is BOTTOM, whatever the content's height.
        if (getScrollY() <= 0) {
            return PageScrollStatus.BOTTOM;
        }
        // canScrollVertically(1) asks whether content remains below; with none left the view is
        // fully scrolled up, so TOP.
        return canScrollVertically(1) ? PageScrollStatus.MID : PageScrollStatus.TOP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the event go on to the child instead of this view starting its own
        // drag; the listener is asked again for each event of the gesture.
        if (innerView != null && continueScrollListener != null && continueScrollListener.isContinueScroll(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
