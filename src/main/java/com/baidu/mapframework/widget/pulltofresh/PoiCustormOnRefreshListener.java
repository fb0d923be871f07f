package com.baidu.mapframework.widget.pulltofresh;

import android.view.View;

/**
 * Refresh listener that can also step to the previous or next page.
 */
public interface PoiCustormOnRefreshListener<V extends View> extends OnRefreshListener {

	/**
	 * Called to show the previous page
	 */
	public void onPreviousPage();

	/**
	 * Called to show the next page
	 */
	public void onNextPage();
}
