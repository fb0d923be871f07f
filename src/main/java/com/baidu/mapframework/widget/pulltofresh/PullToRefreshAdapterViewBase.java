/*
 * Fills in the base class's readiness checks from the AbsListView's scroll position. A refresh
 * from the end does not scroll the base footer into view. It resets the scroll, appends a
 * FooterLoadingLayout to the list through the subclass's addFooterView, and jumps to the last row.
 * resetHeader takes that footer out again through removeFooterView.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Pull-to-refresh over a list: ready to pull down when its first item shows whole at the top, up
 * when its last item shows whole at the end. A refresh from the end shows a refreshing footer as
 * the list's last row until onRefreshComplete().
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    /** Whether the refreshing footer is in the list; addFooterView adds it once. */
    protected boolean mHasAddFooter;

    /**
     * Made on the first refresh from the end and reused after that; null until then.
     */
    private LoadingLayout mListFooter;

    /**
     * The view now placed in the holder, so a replacement can remove it first.
     */
    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, StateModeInfo.Mode mode) {
        super(context, mode);
    }

    protected abstract void addFooterView(View footerView);

    protected abstract void removeFooterView(View footerView);

    /** The empty view shows over the list while its adapter is empty. */
    public void setEmptyView(View newEmptyView) {
        if (mEmptyView != null) {
            mRefreshableViewHolder.removeView(mEmptyView);
        }
        if (newEmptyView != null) {
            // A view can have only one parent, so it is taken from any current one before being
            // added.
            if (newEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
            }
            mRefreshableViewHolder.addView(newEmptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Passing null takes any earlier empty view away from the list.
        if (mRefreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            mRefreshableView.setEmptyView(newEmptyView);
        }
        mEmptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        Adapter adapter = mRefreshableView.getAdapter();
        // No adapter or no items counts as ready in both directions.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View first = mRefreshableView.getChildAt(0);
        // Example: with top padding 10, a first row whose top is 10 is ready; at 9 it is partly
        // scrolled off and not ready.
        return mRefreshableView.getFirstVisiblePosition() == 0 && first != null
                && first.getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastPosition = mRefreshableView.getLastVisiblePosition();
        // Child indexes count from the first visible position: with rows 5 to 12 visible, the last
        // is child 7.
        View last = mRefreshableView.getChildAt(lastPosition - mRefreshableView.getFirstVisiblePosition());
        return lastPosition == mRefreshableView.getCount() - 1 && last != null
                && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }

    @Override
    protected void setRefreshingInternal(boolean doScroll) {
        // Only a pull-up refresh with a footer layout takes the list path; every other case uses
        // the base behaviour with the caller's doScroll.
        if (getCurrentMode() != StateModeInfo.Mode.PULL_UP_TO_REFRESH || mFooterLayout == null) {
            super.setRefreshingInternal(doScroll);
            return;
        }
        // Passes false so the base class does not scroll its own footer into view; the list's
        // footer row shows progress instead.
        super.setRefreshingInternal(false);
        // Returns any pull offset to rest.
        scrollTo(0, 0);
        if (mListFooter == null) {
            mListFooter = new FooterLoadingLayout(getContext(), StateModeInfo.Mode.PULL_UP_TO_REFRESH, null);
        }
        mListFooter.refreshing();
        addFooterView(mListFooter);
        // Selects the last row so the end of the list, where the footer was added, is on screen.
        mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
    }

    @Override
    protected void resetHeader() {
        // Runs after the base reset whenever a list footer was ever made, even after a refresh
        // from the top, so removeFooterView is also called when the footer is not in the list.
        super.resetHeader();
        if (mListFooter != null) {
            removeFooterView(mListFooter);
        }
    }
}
