/*
 * Pull-to-refresh widget over a plain ListView. It builds that list through createRefreshableView
 * and adds or removes the footer view, with the inherited mHasAddFooter flag blocking a second
 * add. Its page-text, label and refreshing calls pass up to the base class unchanged.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, StateModeInfo.Mode mode) {
		super(context, mode);
	}

	/**
	 * The cast requires the view made by createRefreshableView below; a subclass that replaces
	 * that factory replaces this too.
	 */
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected void addFooterView(View footerView) {
		if (!mHasAddFooter) {
			// Guarded by the flag, so repeat calls add nothing until removeFooterView clears it.
			mRefreshableView.addFooterView(footerView);
			mHasAddFooter = true;
		}
	}

	@Override
	protected void removeFooterView(View footerView) {
		try {
			// An exception from the removal is dropped, and the flag is cleared regardless, so a
			// later addFooterView adds the footer again.
			mRefreshableView.removeFooterView(footerView);
		} catch (Exception e) {
		}
		mHasAddFooter = false;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);

		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}

	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			// Widens the framework's protected method to public so the outer getContextMenuInfo
			// can call it.
			return super.getContextMenuInfo();
		}

		@Override
		public void setEmptyView(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Uses the framework setter directly, so the widget's internal call skips this class's
			// setEmptyView.
			super.setEmptyView(emptyView);
		}
	}

	@Override
	public void setCurPageText(int curPage) {
		 super.setCurPageText(curPage);
	}
	
	@Override
	public void setUseCustomLabel(boolean custom) {
		 super.setUseCustomLabel(custom);
	}

	@Override
	public void refleshing() {
		 super.refleshing();
	}

}
