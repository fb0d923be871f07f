/*
 * Pull-to-refresh list that keeps PullToRefreshListView's footer handling and state calls but
 * builds its scrolling view as a CustomListView subclass. The factory and the context-menu lookup
 * are replaced together because both depend on the same inner list type.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapframework.widget.CustomListView;

/**
 * 此类是PullToRefreshListView的拓展，但是重载了创建ListView的函数，
 * 生成了CustomListView，用户可以在CustomListView的基础上再定制需求 
 */
public class PullToRefreshCustomListView extends PullToRefreshListView {

	public PullToRefreshCustomListView(Context context) {
		super(context);
	}

	public PullToRefreshCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshCustomListView(Context context, StateModeInfo.Mode mode) {
		super(context, mode);
	}

	/**
	 * The parent casts to its own list class; this one casts to the list made below.
	 */
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Must stay this class's InternalListView, since getContextMenuInfo casts to exactly that
		// type.
		ListView lv = new InternalListView(context, attrs);

		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * 此class定制化了listview，用户可以在此基础上再定义自己的需求
	 * 
	 */
	class InternalListView extends CustomListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Public here, where the framework method is protected, so the outer view can call it
		 * through the cast.
		 */
		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

		@Override
		public void setEmptyView(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Goes straight to the framework setter, past this class's setEmptyView, so an
			// override of setEmptyView does not change the widget's internal calls.
			super.setEmptyView(emptyView);
		}
	}
}
