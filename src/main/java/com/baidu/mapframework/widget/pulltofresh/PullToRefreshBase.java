/*
 * Makes a vertical LinearLayout that lets the user pull its wrapped view down at the top or up at
 * the end to ask for a refresh. init builds the layout: the header, the holder of the refreshable
 * view, then the footer. Negative padding hides the header and footer. onInterceptTouchEvent and
 * onTouchEvent watch the gesture and pick a direction, held in mCurrentMode, once the finger
 * passes the touch slop. pullEvent then scrolls the layout and moves mState from PULL_TO_REFRESH
 * to RELEASE_TO_REFRESH and back. A release in RELEASE_TO_REFRESH goes to REFRESHING and calls the
 * listener. onRefreshComplete must be called afterwards to reset the state and scroll back.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;

/**
 * A vertical layout of header loading layout, refreshable view and footer loading layout; the
 * header and footer sit outside the bounds (negative padding) until the view is pulled at its top
 * or end. Pulling past the loading layout's height and releasing starts the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Divides the finger distance, so the layout scrolls half as far as the finger moves: a 200 px
     * drag scrolls 100 px.
     */
    static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    /** Holds the refreshable view and its empty view. */
    protected FrameLayout mRefreshableViewHolder;

    protected LoadingLayout mHeaderLayout;
    protected LoadingLayout mFooterLayout;
    /**
     * Threshold for release-to-refresh, the refreshing scroll offset and the hiding padding. When
     * both loading layouts exist, the footer's height is the one kept.
     */
    private int mHeaderHeight;

    /**
     * Set by the mode constructor or by the ptrMode XML attribute; it decides which loading
     * layouts init creates.
     */
    private StateModeInfo.Mode mMode = StateModeInfo.Mode.PULL_DOWN_TO_REFRESH;
    /** The direction of the current or last pull: PULL_DOWN_TO_REFRESH or PULL_UP_TO_REFRESH. */
    private StateModeInfo.Mode mCurrentMode;
    /**
     * One of the StateModeInfo state constants; the touch handlers and the refresh calls move it
     * between them.
     */
    private int mState = StateModeInfo.PULL_TO_REFRESH;

    private OnRefreshListener mOnRefreshListener;

    private int mTouchSlop;
    /**
     * Y of the ACTION_DOWN; pullEvent measures the pull from here, so the slop distance counts
     * toward the pull.
     */
    private float mInitialMotionY;
    private float mLastMotionY;
    /**
     * True once a pull has been recognised; from then on onTouchEvent drives the scrolling.
     */
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, StateModeInfo.Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /**
     * The mode must be known before the layouts are built, because it decides which loading
     * layouts exist and where they go.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            // The attribute is read only when present, so the default of 1 passed here is never
            // used. A value outside 1 to 3 maps to PULL_DOWN_TO_REFRESH.
            mMode = StateModeInfo.Mode.mapIntToMode(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
        }
        // BOTH is not a direction, so the first current direction is down until a drag chooses
        // one.
        mCurrentMode = mMode == StateModeInfo.Mode.BOTH ? StateModeInfo.Mode.PULL_DOWN_TO_REFRESH : mMode;

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewHolder = new FrameLayout(context);
        mRefreshableViewHolder.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 lets the holder take all the height the header and footer leave.
        addView(mRefreshableViewHolder, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        if (mMode.canPullDown()) {
            mHeaderLayout = new HeaderLoadingLayout(context, StateModeInfo.Mode.PULL_DOWN_TO_REFRESH, a);
            // Index 0 puts the header above the holder; the footer below is simply appended.
            addView(mHeaderLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mHeaderHeight = measureHeight(mHeaderLayout);
        }
        if (mMode.canPullUp()) {
            mFooterLayout = new FooterLoadingLayout(context, StateModeInfo.Mode.PULL_UP_TO_REFRESH, a);
            addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mHeaderHeight = measureHeight(mFooterLayout);
        }
        // Recycled only after both loading layouts have read their attributes from it.
        a.recycle();
        // Padding of minus the layout height pushes the header above and the footer below the
        // visible area. For example, with a height of 80, the top padding is -80.
        setPadding(0, mHeaderLayout != null ? -mHeaderHeight : 0, 0, mFooterLayout != null ? -mHeaderHeight : 0);
    }

    /**
     * An UNSPECIFIED measure gives the child's natural height before any layout pass, so the
     * padding can be set in the constructor.
     */
    private static int measureHeight(View child) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
        return child.getMeasuredHeight();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected final StateModeInfo.Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** Both loading layouts show their page text for this page. */
    public void setCurPageText(int curPage) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setCurpage(curPage);
        }
        if (mFooterLayout != null) {
            mFooterLayout.setCurpage(curPage);
        }
    }

    public void setUseCustomLabel(boolean custom) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setUseCustomLabel(custom);
        }
        if (mFooterLayout != null) {
            mFooterLayout.setUseCustomLabel(custom);
        }
    }

    /** Shows the refreshing state of the current direction without calling the listener. */
    public void refleshing() {
        // Scrolls so the loading layout of mCurrentMode shows. It is skipped when a refresh is
        // already shown.
        if (mState != StateModeInfo.REFRESHING) {
            setRefreshingInternal(true);
        }
    }

    /** Ends a refresh: the loading layouts reset and the view scrolls back. */
    public void onRefreshComplete() {
        // Also resets a pull left in RELEASE_TO_REFRESH, not only REFRESHING.
        if (mState != StateModeInfo.PULL_TO_REFRESH) {
            resetHeader();
        }
    }

    protected void setRefreshingInternal(boolean doScroll) {
        mState = StateModeInfo.REFRESHING;
        if (mHeaderLayout != null) {
            mHeaderLayout.refreshing();
        }
        if (mFooterLayout != null) {
            mFooterLayout.refreshing();
        }
        if (doScroll) {
            // A negative scroll shows the header fully above the content; a positive one shows the
            // footer. Example: height 80 gives -80 or 80.
            scrollTo(0, mCurrentMode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH ? -mHeaderHeight : mHeaderHeight);
        }
    }

    /**
     * Clears the drag flag as well, so a gesture in progress stops scrolling the layout.
     */
    protected void resetHeader() {
        mState = StateModeInfo.PULL_TO_REFRESH;
        mIsBeingDragged = false;
        if (mHeaderLayout != null) {
            mHeaderLayout.reset();
        }
        if (mFooterLayout != null) {
            mFooterLayout.reset();
        }
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialMotionY = mLastMotionY = event.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged && mState != StateModeInfo.REFRESHING) {
            float dy = event.getY() - mLastMotionY;
            if (Math.abs(dy) > mTouchSlop) {
                // The direction must match the finger (dy > 0 means moving down) and the mode. The
                // subclass must also report its content at the top or end; otherwise the gesture
                // stays with the child.
                if (dy > 0 && mMode.canPullDown() && isReadyForPullDown()) {
                    mCurrentMode = StateModeInfo.Mode.PULL_DOWN_TO_REFRESH;
                    mIsBeingDragged = true;
                } else if (dy < 0 && mMode.canPullUp() && isReadyForPullUp()) {
                    mCurrentMode = StateModeInfo.Mode.PULL_UP_TO_REFRESH;
                    mIsBeingDragged = true;
                }
                // mLastMotionY advances only after the slop is passed. Small moves therefore add
                // up against the down point until they exceed it.
                mLastMotionY = event.getY();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsBeingDragged = false;
        }
        // Returning true takes the rest of the gesture from the child and routes it to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taken from a child that left the gesture to this view: the same rules start the pull.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || !mIsBeingDragged) {
            // ACTION_DOWN is always claimed, so this view keeps getting the following moves in
            // which a pull can start.
            return onInterceptTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastMotionY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // A refresh starts only if the pull passed the threshold and a listener is set.
                // Any other release scrolls back and resets.
                if (mState == StateModeInfo.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                    setRefreshingInternal(true);
                    callRefreshListener();
                } else {
                    resetHeader();
                }
                return true;
            default:
                return true;
        }
    }

    private void pullEvent() {
        // Example pulling down: initial Y 100 and last Y 300 give moved -200. That is kept as
        // -200, since the minimum with 0 is taken, then divided by FRICTION to scroll -100. With a
        // height of 80, 80 < 100, so the state becomes RELEASE_TO_REFRESH.
        boolean down = mCurrentMode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH;
        float moved = mInitialMotionY - mLastMotionY;
        // Clamping to 0 keeps a down pull from scrolling the other way when the finger moves back
        // above its start, and the same holds for up pulls.
        int scroll = Math.round((down ? Math.min(moved, 0) : Math.max(moved, 0)) / FRICTION);
        scrollTo(0, scroll);
        LoadingLayout layout = down ? mHeaderLayout : mFooterLayout;
        // Skipped for a zero height, which would divide by zero; the value passed is the pulled
        // fraction, for example 100 / 80 = 1.25.
        if (mHeaderHeight > 0) {
            layout.onPullY(Math.abs(scroll) / (float) mHeaderHeight);
        }
        // Each threshold crossing switches the layout's label once, in either direction, instead
        // of on every move.
        if (mState == StateModeInfo.PULL_TO_REFRESH && mHeaderHeight < Math.abs(scroll)) {
            mState = StateModeInfo.RELEASE_TO_REFRESH;
            layout.releaseToRefresh();
        } else if (mState == StateModeInfo.RELEASE_TO_REFRESH && mHeaderHeight >= Math.abs(scroll)) {
            mState = StateModeInfo.PULL_TO_REFRESH;
            layout.pullToRefresh();
        }
    }

    /** A PoiCustormOnRefreshListener pages back from the header and forward from the footer. */
    private void callRefreshListener() {
        if (mOnRefreshListener instanceof PoiCustormOnRefreshListener) {
            PoiCustormOnRefreshListener<?> pager = (PoiCustormOnRefreshListener<?>) mOnRefreshListener;
            // The direction is the one chosen when the drag started: a header pull calls
            // onPreviousPage and a footer pull calls onNextPage.
            if (mCurrentMode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH) {
                pager.onPreviousPage();
            } else {
                pager.onNextPage();
            }
        } else {
            mOnRefreshListener.onRefresh();
        }
    }
}
