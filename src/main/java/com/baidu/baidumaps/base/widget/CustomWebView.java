/*
 * Makes a web view that shares vertical drags with an enclosing CustomScrollView, found by tag in
 * the hosting activity's content view. On touch or attach it registers itself as that scroll
 * view's inner view and continue-scroll listener, and on detach it clears both and drops its
 * cached reference. Touches are shifted up by btnHeight once the outer view has scrolled to top +
 * btnHeight or beyond. isContinueScroll combines the outer page status, this view's own scroll
 * offset and a gesture detector to decide where a drag goes.
 */
package com.baidu.baidumaps.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.CustomScrollView;
import com.baidu.mapframework.widget.PageScrollStatus;

public class CustomWebView extends WebView implements CustomScrollView.OnContinueScrollStatus {
    /**
     * Cached once found; getScrollView searches only while this is null, and onDetachedFromWindow
     * resets it so the next attach searches again.
     */
    protected CustomScrollView scrollView;

    /**
     * Pixel shift applied to touch positions past the threshold; initView replaces the 0 with 50
     * dp.
     */
    protected int btnHeight = 0;
    /**
     * Outer scroll offset in pixels that, plus btnHeight, forms the threshold used by onTouchEvent
     * and isContinueScroll.
     */
    protected int top;

    private Activity activity;

    public int getBtnHeight() {
        return btnHeight;
    }

    public void setBtnHeight(int btnHeight) {
        this.btnHeight = btnHeight;
    }

    public CustomWebView(Context context) {
        super(context);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Created before any event can arrive, since isContinueScroll uses the detector directly.
        mGestureDetector = new GestureDetector(getContext(), new YScrollDetector(this));
        btnHeight = ScreenUtils.dip2px(50, getContext());
        // If the screen height is 1920 px and one dp is 3 px, top = 1920 - 303 = 1617 and
        // btnHeight = 150, giving a threshold of 1767.
        top = ScreenUtils.getViewScreenHeight(getContext()) - ScreenUtils.dip2px(101, getContext());
        setActivity(TaskManagerFactory.getTaskManager().getContainerActivity());
    }

    public void setTopValue(int top) {
        this.top = top;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Looks for the view tagged CustomScrollView.TAG under android.R.id.content only while nothing
     * is cached; with no activity or no content view it returns the cached value, which may be
     * null.
     */
    protected CustomScrollView getScrollView() {
        if (activity != null) {
            final View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView != null) {
                if (scrollView == null) {
                    scrollView = (CustomScrollView) rootView.findViewWithTag(CustomScrollView.TAG);
                }
            }
        }
        return scrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no outer scroll view, touches behave as on a plain WebView.
        if (getScrollView() == null) {
            return super.onTouchEvent(event);
        }

        // Registers again on every touch, so the outer view's inner view and listener are this
        // instance whenever it is being touched.
        scrollView.setInnerView(this);
        scrollView.setContinueScrollListener(this);
        // A cancel event is not passed to the WebView at all, but is still reported as consumed.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            // 外层滚动超过按钮区域时，按按钮高度修正触摸位置
            if (scrollView.getScrollY() >= top + btnHeight) {
                // With threshold 1767, once the outer scrollY reaches 1767, a touch at y=400
                // reaches the WebView as y=250.
                event.offsetLocation(0, -btnHeight);
            }
            try {
                super.onTouchEvent(event);
            } catch (Exception e) {
                // ignored
            }
        }

        // Returning true for every event keeps this view receiving the rest of each gesture.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering on attach lets the outer view route scrolling here before the first touch.
        if (getScrollView() != null) {
            scrollView.setInnerView(this);
            scrollView.setContinueScrollListener(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getScrollView() != null) {
            scrollView.setInnerView(null);
            scrollView.setContinueScrollListener(null);
        }
        // Cleared even when no view was found, so a later attach searches the current activity
        // again.
        scrollView = null;
        super.onDetachedFromWindow();
    }

    /**
     * Holds a YScrollDetector bound to this view; isContinueScroll feeds it the events it is asked
     * about.
     */
    protected GestureDetector mGestureDetector;

    // 判断触摸事件是否交给外层滚动视图继续处理
    @Override
    public boolean isContinueScroll(final MotionEvent event) {
        // Until a touch or attach has found the outer view, no event is handed over.
        if (scrollView == null) {
            return false;
        }
        if (scrollView.getStatus() == PageScrollStatus.TOP || scrollView.getStatus() == PageScrollStatus.NULL) {
            // When this page is at its start and the detector accepts the event, the event stays
            // here in the TOP and NULL states.
            if (getScrollY() == 0) {
                if (mGestureDetector.onTouchEvent(event)) {
                    return false;
                }
            }
            // Otherwise the event is handed over when the outer view is at or past top +
            // btnHeight, or when the detector accepts it; for example, outer scrollY 1800 against
            // threshold 1767 gives true.
            return (top + btnHeight) <= scrollView.getScrollY() || mGestureDetector.onTouchEvent(event);
        } else if (scrollView.getStatus() == PageScrollStatus.MID) {
            // In MID, the event is handed over only past the threshold and only when this page is
            // scrolled down or the detector rejects it; every other case returns false.
            if (scrollView.getScrollY() >= (top + btnHeight)) {
                if (getScrollY() > 0 || !mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
            }
        }
        return false;
    }
}
